/*
 * Turns a selection object into an SQLite INSERT OR REPLACE statement for one of three tables, and
 * the kind given at construction fixes which table. Room's EntityInsertionAdapter compiles the SQL
 * returned by createQuery and then calls bind once per entity before running it. The column list
 * in each query and the placeholder positions in the matching bind branch must therefore stay in
 * step. Both methods route on kind with the same tests, 0 first, then 1, then everything else, so
 * one adapter always writes one table with one object type.
 */
package app.db.model;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

/**
 * One instance serves one table for its whole life because kind is final, so a second table needs
 * a second adapter.
 */
public final class SelectionInsertAdapter extends androidx.room.EntityInsertionAdapter {
    // 0 = alankar_selection, 1 = raag_selection, anything else = tabla_selection
    public final int kind;

    /**
     * kind is not checked, so any value other than 0 or 1 selects tabla_selection, including the 2
     * that ServiceHolder passes.
     */
    public SelectionInsertAdapter(AppDatabase appDatabase, int kind) {
        super(appDatabase);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        int kind = this.kind;
        // INSERT OR REPLACE makes SQLite delete a row that clashes on a unique or primary key and
        // write the new one. Saving a selection again therefore overwrites it instead of failing.
        if (kind == 0) {
            return "INSERT OR REPLACE INTO `alankar_selection` (`id`,`thaatName`,`patternName`,`patternPosition`,`scaleName`,`taalName`,`tanpuraName`,`tanpuraPosition`,`taalPosition`,`swarMandalTime`,`bpm`,`stringVolume`,`tablaVolume`,`swarMandalVolume`,`tanpuraVolume`,`swarmandaType`,`swarMandalBpm`,`tanpuraBpm`,`tanpuragBpm`,`tanpuragfsdBpm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
        // Because kind != 1 is tested before the raag case, every unlisted kind goes to the tabla
        // table. bind uses the same test, so the query and the values agree.
        if (kind != 1) {
            return "INSERT OR REPLACE INTO `tabla_selection` (`id`,`raagName`,`patternName`,`patternPosition`,`scaleName`,`taalName`,`tanpuraName`,`tanpuraPosition`,`taalPosition`,`swarMandalTime`,`bpm`,`stringVolume`,`tablaVolume`,`swarMandalVolume`,`tanpuraVolume`,`swarmandaType`,`swarMandalBpm`,`tanpuraBpm`,`tanpuragBpm`,`tanpuragfsdBpm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
        // The raag table has 23 columns, three more text columns than the 20 of the other two
        // tables. bind's raag branch numbers its placeholders to match.
        return "INSERT OR REPLACE INTO `raag_selection` (`id`,`raagName`,`patternName`,`aalapName`,`sargameName`,`taanName`,`patternPosition`,`scaleName`,`taalName`,`tanpuraName`,`tanpuraPosition`,`taalPosition`,`swarMandalTime`,`bpm`,`stringVolume`,`tablaVolume`,`swarMandalVolume`,`tanpuraVolume`,`swarmandaType`,`swarMandalBpm`,`tanpuraBpm`,`tanpuragBpm`,`tanpuragfsdBpm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            AlankarSelection alankarSelection = (AlankarSelection) obj;
            statement.bindLong(1, alankarSelection.id);
            String thaatName = alankarSelection.thaatName;
            // A null name is stored as SQL NULL through bindNull rather than handed to bindString.
            // Every text column below follows the same pattern.
            if (thaatName == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, thaatName);
            }
            String patternName = alankarSelection.patternName;
            if (patternName == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, patternName);
            }
            statement.bindLong(4, alankarSelection.patternPosition);
            // The shared settings object is flattened into positions 5 to 20. It must not be null,
            // because its fields are read without a check.
            BaseMusicEntity settings = alankarSelection.baseMusicEntity;
            String scaleName = settings.scaleName;
            if (scaleName == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, scaleName);
            }
            String taalName = settings.taalName;
            if (taalName == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, taalName);
            }
            String tanpuraName = settings.tanpuraName;
            if (tanpuraName == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, tanpuraName);
            }
            statement.bindLong(8, settings.tanpuraPosition);
            statement.bindLong(9, settings.taalPosition);
            // swarMandalTime is the only value bound as a double; the other numbers are bound as
            // longs.
            statement.bindDouble(10, settings.swarMandalTime);
            statement.bindLong(11, settings.bpm);
            statement.bindLong(12, settings.stringVolume);
            statement.bindLong(13, settings.tablaVolume);
            statement.bindLong(14, settings.swarMandalVolume);
            statement.bindLong(15, settings.tanpuraVolume);
            statement.bindLong(16, settings.swarmandaType);
            statement.bindLong(17, settings.swarMandalBpm);
            statement.bindLong(18, settings.tanpuraBpm);
            statement.bindLong(19, settings.tanpuragBpm);
            statement.bindLong(20, settings.tanpuragfsdBpm);
        } else if (kind != 1) {
            TablaEntity tablaEntity = (TablaEntity) obj;
            statement.bindLong(1, tablaEntity.id);
            String raagName = tablaEntity.raagName;
            if (raagName == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, raagName);
            }
            String patternName = tablaEntity.patternName;
            if (patternName == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, patternName);
            }
            statement.bindLong(4, tablaEntity.patternPosition);
            BaseMusicEntity settings = tablaEntity.baseMusicEntity;
            String scaleName = settings.scaleName;
            if (scaleName == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, scaleName);
            }
            String taalName = settings.taalName;
            if (taalName == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, taalName);
            }
            String tanpuraName = settings.tanpuraName;
            if (tanpuraName == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, tanpuraName);
            }
            statement.bindLong(8, settings.tanpuraPosition);
            statement.bindLong(9, settings.taalPosition);
            statement.bindDouble(10, settings.swarMandalTime);
            statement.bindLong(11, settings.bpm);
            statement.bindLong(12, settings.stringVolume);
            statement.bindLong(13, settings.tablaVolume);
            statement.bindLong(14, settings.swarMandalVolume);
            statement.bindLong(15, settings.tanpuraVolume);
            statement.bindLong(16, settings.swarmandaType);
            statement.bindLong(17, settings.swarMandalBpm);
            statement.bindLong(18, settings.tanpuraBpm);
            statement.bindLong(19, settings.tanpuragBpm);
            statement.bindLong(20, settings.tanpuragfsdBpm);
        } else {
            // Raag rows put aalapName, sargameName and taanName in positions 4 to 6. That moves
            // patternPosition to 7 and every settings column up by three: scaleName goes from 5 to
            // 8 and tanpuragfsdBpm from 20 to 23.
            RaagEntity raagEntity = (RaagEntity) obj;
            statement.bindLong(1, raagEntity.id);
            String raagName = raagEntity.raagName;
            if (raagName == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, raagName);
            }
            String patternName = raagEntity.patternName;
            if (patternName == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, patternName);
            }
            String aalapName = raagEntity.aalapName;
            if (aalapName == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, aalapName);
            }
            String sargameName = raagEntity.sargameName;
            if (sargameName == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, sargameName);
            }
            String taanName = raagEntity.taanName;
            if (taanName == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, taanName);
            }
            statement.bindLong(7, raagEntity.patternPosition);
            // For raag rows the settings columns start at position 8 instead of 5.
            BaseMusicEntity settings = raagEntity.baseMusicEntity;
            String scaleName = settings.scaleName;
            if (scaleName == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, scaleName);
            }
            String taalName = settings.taalName;
            if (taalName == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, taalName);
            }
            String tanpuraName = settings.tanpuraName;
            if (tanpuraName == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, tanpuraName);
            }
            statement.bindLong(11, settings.tanpuraPosition);
            statement.bindLong(12, settings.taalPosition);
            statement.bindDouble(13, settings.swarMandalTime);
            statement.bindLong(14, settings.bpm);
            statement.bindLong(15, settings.stringVolume);
            statement.bindLong(16, settings.tablaVolume);
            statement.bindLong(17, settings.swarMandalVolume);
            statement.bindLong(18, settings.tanpuraVolume);
            statement.bindLong(19, settings.swarmandaType);
            statement.bindLong(20, settings.swarMandalBpm);
            statement.bindLong(21, settings.tanpuraBpm);
            statement.bindLong(22, settings.tanpuragBpm);
            // Position 23 is the last of the 23 placeholders in the raag query, so adding a column
            // means changing both the query and these numbers.
            statement.bindLong(23, settings.tanpuragfsdBpm);
        }
    }
}
