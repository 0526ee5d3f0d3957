/*
 * Collects TimingConfig entries into a LinkedHashMap keyed by
 * is_turn_left_right_forskin_from_other_ads, where each value is a TreeMap keyed by type_1, so the
 * entries under one outer key stay sorted by their inner key.
 */
package app.database.support

import android.util.Log
import app.db.model.TimingConfig
import java.util.TreeMap

class MigrationContainer(_option: Int) {
    val migrations = LinkedHashMap<Int, TreeMap<Int, TimingConfig>>()

    fun addMigrations(vararg migrations: TimingConfig) {
        migrations.forEach { migration ->
            val targetVersions = this.migrations.getOrPut(migration.is_turn_left_right_forskin_from_other_ads) {
                TreeMap()
            }
            // A repeated key pair replaces the earlier entry and logs a warning; two entries with
            // count 3 and stepSize 4 leave only the second.
            if (targetVersions.containsKey(migration.type_1)) {
                Log.w("ROOM", "Overriding migration ${targetVersions[migration.type_1]} with $migration")
            }
            targetVersions[migration.type_1] = migration
        }
    }
}

// The migration's start and end versions, under the names this container reads them by.
private val TimingConfig.is_turn_left_right_forskin_from_other_ads: Int
    get() = count

private val TimingConfig.type_1: Int
    get() = stepSize
