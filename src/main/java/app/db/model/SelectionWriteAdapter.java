/*
 * Serves as the delete and update adapter for four tables. Kinds 0, 2, 3 and 5 delete one row by
 * id from alankar_selection, pattern_database, raag_selection and tabla_selection. Kind 1, kind 4
 * and every other value update all columns of an alankar_selection, raag_selection or
 * tabla_selection row. Room takes the SQL from createQuery and calls bind once per entity; bind
 * casts the object to the type its kind expects, so the wrong entity type throws
 * ClassCastException. PatternDao builds kind 2, while TransactionCallable and WriteCallable call
 * handle on adapters they get from their holders.
 */
package app.db.model;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

/**
 * Room-style write adapter shared by three tables; kind selects both the SQL from createQuery() and
 * the binding done in bind(), so the two switches must stay in step.
 */
public final class SelectionWriteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    // Picks the table and the delete or update statement this adapter binds.
    public final int kind;

    public SelectionWriteAdapter(AppDatabase appDatabase, int kind) {
        super(appDatabase);
        this.kind = kind;
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement sqliteStatement, Object obj) {
        switch (this.kind) {
            // Kind 0 deletes from alankar_selection, so only the id is bound, to the single WHERE
            // parameter.
            case 0:
                sqliteStatement.bindLong(1, ((AlankarSelection) obj).id);
                return;
            // Kind 1 binds 21 parameters in the order of the SET list: id, thaatName, patternName,
            // patternPosition, then the 16 embedded music fields at 5 to 20, and finally the id
            // again for the WHERE clause.
            case 1:
                AlankarSelection alankarSelection = (AlankarSelection) obj;
                sqliteStatement.bindLong(1, alankarSelection.id);
                String thaatName = alankarSelection.thaatName;
                // Null names go through bindNull, so the column stores SQL NULL instead of a
                // string.
                if (thaatName == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, thaatName);
                }
                String patternName = alankarSelection.patternName;
                if (patternName == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(3, patternName);
                }
                sqliteStatement.bindLong(4, alankarSelection.patternPosition);
                // baseMusicEntity is dereferenced without a check, so it must be non-null; a
                // missing one throws a NullPointerException after the first four parameters are
                // bound.
                BaseMusicEntity baseMusicEntity = alankarSelection.baseMusicEntity;
                String scaleName = baseMusicEntity.scaleName;
                if (scaleName == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, scaleName);
                }
                String taalName = baseMusicEntity.taalName;
                if (taalName == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, taalName);
                }
                String tanpuraName = baseMusicEntity.tanpuraName;
                if (tanpuraName == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindString(7, tanpuraName);
                }
                // The positions, volumes and BPM values are bound as longs; SQLite stores them as
                // integers.
                sqliteStatement.bindLong(8, baseMusicEntity.tanpuraPosition);
                sqliteStatement.bindLong(9, baseMusicEntity.taalPosition);
                // swarMandalTime is the only field bound with bindDouble, unlike the bindLong calls around it.
                sqliteStatement.bindDouble(10, baseMusicEntity.swarMandalTime);
                sqliteStatement.bindLong(11, baseMusicEntity.bpm);
                sqliteStatement.bindLong(12, baseMusicEntity.stringVolume);
                sqliteStatement.bindLong(13, baseMusicEntity.tablaVolume);
                sqliteStatement.bindLong(14, baseMusicEntity.swarMandalVolume);
                sqliteStatement.bindLong(15, baseMusicEntity.tanpuraVolume);
                sqliteStatement.bindLong(16, baseMusicEntity.swarmandaType);
                sqliteStatement.bindLong(17, baseMusicEntity.swarMandalBpm);
                sqliteStatement.bindLong(18, baseMusicEntity.tanpuraBpm);
                sqliteStatement.bindLong(19, baseMusicEntity.tanpuragBpm);
                sqliteStatement.bindLong(20, baseMusicEntity.tanpuragfsdBpm);
                // Parameter 21 is the WHERE id and repeats parameter 1, so an update keeps the
                // row's id, and an entity whose id matches no row changes nothing.
                sqliteStatement.bindLong(21, alankarSelection.id);
                return;
            // Kind 2 deletes a pattern_database row by id; this is the kind PatternDao constructs.
            case 2:
                sqliteStatement.bindLong(1, ((PatternEntity) obj).id);
                return;
            case 3:
                // Kind 3 deletes a raag_selection row, keyed only by the entity's id.
                sqliteStatement.bindLong(1, ((RaagEntity) obj).id);
                return;
            case 4:
                // Kind 4 binds 24 parameters: id, the five raag names at 2 to 6, patternPosition
                // at 7, the 16 music fields at 8 to 23, and the WHERE id at 24.
                RaagEntity raagEntity = (RaagEntity) obj;
                sqliteStatement.bindLong(1, raagEntity.id);
                String raagName = raagEntity.raagName;
                if (raagName == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, raagName);
                }
                String raagPatternName = raagEntity.patternName;
                if (raagPatternName == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(3, raagPatternName);
                }
                String aalapName = raagEntity.aalapName;
                if (aalapName == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindString(4, aalapName);
                }
                String sargameName = raagEntity.sargameName;
                if (sargameName == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, sargameName);
                }
                String taanName = raagEntity.taanName;
                if (taanName == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, taanName);
                }
                sqliteStatement.bindLong(7, raagEntity.patternPosition);
                // The music fields start three positions later than in kind 1 because of the three
                // extra names, so scaleName is parameter 8 here and 5 there; this embedded object
                // must also be non-null.
                BaseMusicEntity raagMusicEntity = raagEntity.baseMusicEntity;
                String raagScaleName = raagMusicEntity.scaleName;
                if (raagScaleName == null) {
                    sqliteStatement.bindNull(8);
                } else {
                    sqliteStatement.bindString(8, raagScaleName);
                }
                String raagTaalName = raagMusicEntity.taalName;
                if (raagTaalName == null) {
                    sqliteStatement.bindNull(9);
                } else {
                    sqliteStatement.bindString(9, raagTaalName);
                }
                String raagTanpuraName = raagMusicEntity.tanpuraName;
                if (raagTanpuraName == null) {
                    sqliteStatement.bindNull(10);
                } else {
                    sqliteStatement.bindString(10, raagTanpuraName);
                }
                sqliteStatement.bindLong(11, raagMusicEntity.tanpuraPosition);
                sqliteStatement.bindLong(12, raagMusicEntity.taalPosition);
                // swarMandalTime is bound as a double here as well, matching the other update
                // kinds.
                sqliteStatement.bindDouble(13, raagMusicEntity.swarMandalTime);
                sqliteStatement.bindLong(14, raagMusicEntity.bpm);
                sqliteStatement.bindLong(15, raagMusicEntity.stringVolume);
                sqliteStatement.bindLong(16, raagMusicEntity.tablaVolume);
                sqliteStatement.bindLong(17, raagMusicEntity.swarMandalVolume);
                sqliteStatement.bindLong(18, raagMusicEntity.tanpuraVolume);
                sqliteStatement.bindLong(19, raagMusicEntity.swarmandaType);
                sqliteStatement.bindLong(20, raagMusicEntity.swarMandalBpm);
                sqliteStatement.bindLong(21, raagMusicEntity.tanpuraBpm);
                sqliteStatement.bindLong(22, raagMusicEntity.tanpuragBpm);
                sqliteStatement.bindLong(23, raagMusicEntity.tanpuragfsdBpm);
                // Parameter 24 repeats the id from parameter 1 for the WHERE clause.
                sqliteStatement.bindLong(24, raagEntity.id);
                return;
            // Kind 5 deletes a tabla_selection row, keyed only by the entity's id.
            case 5:
                sqliteStatement.bindLong(1, ((TablaEntity) obj).id);
                return;
            // Every kind above 5, and any negative kind, lands here as a tabla_selection update;
            // the binding follows kind 1 except that raagName takes the place of thaatName.
            default:
                TablaEntity tablaEntity = (TablaEntity) obj;
                sqliteStatement.bindLong(1, tablaEntity.id);
                String tablaRaagName = tablaEntity.raagName;
                if (tablaRaagName == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, tablaRaagName);
                }
                String tablaPatternName = tablaEntity.patternName;
                if (tablaPatternName == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(3, tablaPatternName);
                }
                sqliteStatement.bindLong(4, tablaEntity.patternPosition);
                // As in the other update kinds, the embedded music entity must be non-null before
                // parameter 5 is bound.
                BaseMusicEntity tablaMusicEntity = tablaEntity.baseMusicEntity;
                String tablaScaleName = tablaMusicEntity.scaleName;
                if (tablaScaleName == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, tablaScaleName);
                }
                String tablaTaalName = tablaMusicEntity.taalName;
                if (tablaTaalName == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, tablaTaalName);
                }
                String tablaTanpuraName = tablaMusicEntity.tanpuraName;
                if (tablaTanpuraName == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindString(7, tablaTanpuraName);
                }
                sqliteStatement.bindLong(8, tablaMusicEntity.tanpuraPosition);
                sqliteStatement.bindLong(9, tablaMusicEntity.taalPosition);
                sqliteStatement.bindDouble(10, tablaMusicEntity.swarMandalTime);
                sqliteStatement.bindLong(11, tablaMusicEntity.bpm);
                sqliteStatement.bindLong(12, tablaMusicEntity.stringVolume);
                sqliteStatement.bindLong(13, tablaMusicEntity.tablaVolume);
                sqliteStatement.bindLong(14, tablaMusicEntity.swarMandalVolume);
                sqliteStatement.bindLong(15, tablaMusicEntity.tanpuraVolume);
                sqliteStatement.bindLong(16, tablaMusicEntity.swarmandaType);
                sqliteStatement.bindLong(17, tablaMusicEntity.swarMandalBpm);
                sqliteStatement.bindLong(18, tablaMusicEntity.tanpuraBpm);
                sqliteStatement.bindLong(19, tablaMusicEntity.tanpuragBpm);
                sqliteStatement.bindLong(20, tablaMusicEntity.tanpuragfsdBpm);
                // Parameter 21 repeats the id for the WHERE clause, as in kind 1.
                sqliteStatement.bindLong(21, tablaEntity.id);
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // Delete kinds key on id alone, so the other fields of the passed entity do not
                // affect which row goes.
                return "DELETE FROM `alankar_selection` WHERE `id` = ?";
            case 1:
                // OR ABORT makes a constraint violation abort this statement and throw into the
                // caller's transaction.
                return "UPDATE OR ABORT `alankar_selection` SET `id` = ?,`thaatName` = ?,`patternName` = ?,`patternPosition` = ?,`scaleName` = ?,`taalName` = ?,`tanpuraName` = ?,`tanpuraPosition` = ?,`taalPosition` = ?,`swarMandalTime` = ?,`bpm` = ?,`stringVolume` = ?,`tablaVolume` = ?,`swarMandalVolume` = ?,`tanpuraVolume` = ?,`swarmandaType` = ?,`swarMandalBpm` = ?,`tanpuraBpm` = ?,`tanpuragBpm` = ?,`tanpuragfsdBpm` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `pattern_database` WHERE `id` = ?";
            case 3:
                return "DELETE FROM `raag_selection` WHERE `id` = ?";
            case 4:
                return "UPDATE OR ABORT `raag_selection` SET `id` = ?,`raagName` = ?,`patternName` = ?,`aalapName` = ?,`sargameName` = ?,`taanName` = ?,`patternPosition` = ?,`scaleName` = ?,`taalName` = ?,`tanpuraName` = ?,`tanpuraPosition` = ?,`taalPosition` = ?,`swarMandalTime` = ?,`bpm` = ?,`stringVolume` = ?,`tablaVolume` = ?,`swarMandalVolume` = ?,`tanpuraVolume` = ?,`swarmandaType` = ?,`swarMandalBpm` = ?,`tanpuraBpm` = ?,`tanpuragBpm` = ?,`tanpuragfsdBpm` = ? WHERE `id` = ?";
            case 5:
                return "DELETE FROM `tabla_selection` WHERE `id` = ?";
            // The default here covers the same kinds as the default branch of bind, so both treat
            // any kind outside 0 to 5 as a tabla_selection update.
            default:
                return "UPDATE OR ABORT `tabla_selection` SET `id` = ?,`raagName` = ?,`patternName` = ?,`patternPosition` = ?,`scaleName` = ?,`taalName` = ?,`tanpuraName` = ?,`tanpuraPosition` = ?,`taalPosition` = ?,`swarMandalTime` = ?,`bpm` = ?,`stringVolume` = ?,`tablaVolume` = ?,`swarMandalVolume` = ?,`tanpuraVolume` = ?,`swarmandaType` = ?,`swarMandalBpm` = ?,`tanpuraBpm` = ?,`tanpuragBpm` = ?,`tanpuragfsdBpm` = ? WHERE `id` = ?";
        }
    }
}
