package com.lorbedex.sanam.ralrozo.DbServices

import android.content.Context

/**
 * AppDatabase's companion as the settings reset (app.db.model.ResetDataCoroutine) reaches it: the
 * stored rows of each practice screen's selection and of the saved patterns, each to be cleared.
 */
abstract class DatabaseReset {
    class StoredRows(private val context: Context, private val table: String) {
        fun clear() {
            val database = AppDatabase.getDatabase(context)
            // Deletes every row in one statement; table names come only from the four fixed
            // functions below.
            database.openHelper.writableDatabase.execSQL("DELETE FROM `$table`")
            // Makes Room recheck its tables, so observers of a cleared table can refresh.
            database.invalidationTracker.refreshVersionsAsync()
        }
    }

    fun alankarDao(context: Context) = StoredRows(context, "alankar_selection")

    fun patternDao(context: Context) = StoredRows(context, "pattern_database")

    fun raagDao(context: Context) = StoredRows(context, "raag_selection")

    fun tablaDao(context: Context) = StoredRows(context, "tabla_selection")
}
