/*
 * Room database of the four DAOs, opened once per process through the companion's getDatabase; the
 * companion also inherits DatabaseReset's table-clearing helpers.
 */
package com.lorbedex.sanam.ralrozo.DbServices

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.model.DaoHolder
import app.db.model.PatternDao
import app.db.model.ResourceFactory
import app.db.model.ServiceHolder

/**
 * The app's Room database; Room finds the hand-kept AppDatabase_Impl beside it by name.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun selectionDao(): DaoHolder
    abstract fun raagDao(): ResourceFactory
    abstract fun tablaDao(): ServiceHolder
    abstract fun patternDao(): PatternDao

    /**
     * Because it is named instance and extends DatabaseReset, calls like
     * AppDatabase.raagDao(context) resolve here.
     */
    companion object instance : DatabaseReset() {
        @Volatile
        private var database: AppDatabase? = null

        /**
         * The second check inside the lock stops two racing threads from each building a database.
         */
        fun getDatabase(context: Context): AppDatabase = database ?: synchronized(this) {
            database ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "ralrozo_database")
                .build().also { database = it }
        }
    }
}
