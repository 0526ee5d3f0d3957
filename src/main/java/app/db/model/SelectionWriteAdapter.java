package app.db.model;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

/**
 * Room-style write adapter shared by three tables; kind selects both the SQL from createQuery() and
 * the binding done in bind(), so the two switches must stay in step.
 */
public final class SelectionWriteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    // Picks the table and the delete or update statement this adapter binds.
    public final int kind;

    public SelectionWriteAdapter(AppDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement sqliteStatement, Object obj) {
        switch (this.kind) {
            // Even kinds below 6 are deletes that bind only the id for the WHERE clause.
            case 0:
                sqliteStatement.bindLong(1, ((AlankarSelection) obj).id);
                return;
            // Update of alankar_selection: 20 SET values then the id again as parameter 21 for the
            // WHERE clause.
            case 1:
                AlankarSelection alankarSelection = (AlankarSelection) obj;
                sqliteStatement.bindLong(1, alankarSelection.id);
                String str = alankarSelection.thaatName;
                // Null text fields are bound as SQL NULL rather than passed to the string binder.
                if (str == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, str);
                }
                String str2 = alankarSelection.patternName;
                if (str2 == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(3, str2);
                }
                sqliteStatement.bindLong(4, alankarSelection.patternPosition);
                // The embedded base entity is read without a null check, so a row object lacking
                // it fails here before any write.
                BaseMusicEntity baseMusicEntity = alankarSelection.baseMusicEntity;
                String str3 = baseMusicEntity.scaleName;
                if (str3 == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, str3);
                }
                String str4 = baseMusicEntity.taalName;
                if (str4 == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, str4);
                }
                String str5 = baseMusicEntity.tanpuraName;
                if (str5 == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindString(7, str5);
                }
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
                // Binding the same id into both SET and WHERE keeps the primary key unchanged.
                sqliteStatement.bindLong(21, alankarSelection.id);
                return;
            case 2:
                sqliteStatement.bindLong(1, ((PatternEntity) obj).id);
                return;
            case 3:
                sqliteStatement.bindLong(1, ((RaagEntity) obj).id);
                return;
            // The raag update has three more text columns than the others, so its shared base
            // fields start at 8 and the WHERE id lands at 24.
            case 4:
                RaagEntity raagEntity = (RaagEntity) obj;
                sqliteStatement.bindLong(1, raagEntity.id);
                String str6 = raagEntity.raagName;
                if (str6 == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, str6);
                }
                String str7 = raagEntity.patternName;
                if (str7 == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(3, str7);
                }
                String str8 = raagEntity.aalapName;
                if (str8 == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindString(4, str8);
                }
                String str9 = raagEntity.sargameName;
                if (str9 == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, str9);
                }
                String str10 = raagEntity.taanName;
                if (str10 == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, str10);
                }
                sqliteStatement.bindLong(7, raagEntity.patternPosition);
                BaseMusicEntity baseMusicEntity2 = raagEntity.baseMusicEntity;
                String str11 = baseMusicEntity2.scaleName;
                if (str11 == null) {
                    sqliteStatement.bindNull(8);
                } else {
                    sqliteStatement.bindString(8, str11);
                }
                String str12 = baseMusicEntity2.taalName;
                if (str12 == null) {
                    sqliteStatement.bindNull(9);
                } else {
                    sqliteStatement.bindString(9, str12);
                }
                String str13 = baseMusicEntity2.tanpuraName;
                if (str13 == null) {
                    sqliteStatement.bindNull(10);
                } else {
                    sqliteStatement.bindString(10, str13);
                }
                sqliteStatement.bindLong(11, baseMusicEntity2.tanpuraPosition);
                sqliteStatement.bindLong(12, baseMusicEntity2.taalPosition);
                sqliteStatement.bindDouble(13, baseMusicEntity2.swarMandalTime);
                sqliteStatement.bindLong(14, baseMusicEntity2.bpm);
                sqliteStatement.bindLong(15, baseMusicEntity2.stringVolume);
                sqliteStatement.bindLong(16, baseMusicEntity2.tablaVolume);
                sqliteStatement.bindLong(17, baseMusicEntity2.swarMandalVolume);
                sqliteStatement.bindLong(18, baseMusicEntity2.tanpuraVolume);
                sqliteStatement.bindLong(19, baseMusicEntity2.swarmandaType);
                sqliteStatement.bindLong(20, baseMusicEntity2.swarMandalBpm);
                sqliteStatement.bindLong(21, baseMusicEntity2.tanpuraBpm);
                sqliteStatement.bindLong(22, baseMusicEntity2.tanpuragBpm);
                sqliteStatement.bindLong(23, baseMusicEntity2.tanpuragfsdBpm);
                sqliteStatement.bindLong(24, raagEntity.id);
                return;
            case 5:
                sqliteStatement.bindLong(1, ((TablaEntity) obj).id);
                return;
            // Any kind other than 0 to 5 falls through to the tabla update, so an out-of-range
            // kind silently writes tabla_selection.
            default:
                TablaEntity tablaEntity = (TablaEntity) obj;
                sqliteStatement.bindLong(1, tablaEntity.id);
                String str14 = tablaEntity.raagName;
                if (str14 == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, str14);
                }
                String str15 = tablaEntity.patternName;
                if (str15 == null) {
                    sqliteStatement.bindNull(3);
                } else {
                    sqliteStatement.bindString(3, str15);
                }
                sqliteStatement.bindLong(4, tablaEntity.patternPosition);
                BaseMusicEntity baseMusicEntity3 = tablaEntity.baseMusicEntity;
                String str16 = baseMusicEntity3.scaleName;
                if (str16 == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, str16);
                }
                String str17 = baseMusicEntity3.taalName;
                if (str17 == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, str17);
                }
                String str18 = baseMusicEntity3.tanpuraName;
                if (str18 == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindString(7, str18);
                }
                sqliteStatement.bindLong(8, baseMusicEntity3.tanpuraPosition);
                sqliteStatement.bindLong(9, baseMusicEntity3.taalPosition);
                sqliteStatement.bindDouble(10, baseMusicEntity3.swarMandalTime);
                sqliteStatement.bindLong(11, baseMusicEntity3.bpm);
                sqliteStatement.bindLong(12, baseMusicEntity3.stringVolume);
                sqliteStatement.bindLong(13, baseMusicEntity3.tablaVolume);
                sqliteStatement.bindLong(14, baseMusicEntity3.swarMandalVolume);
                sqliteStatement.bindLong(15, baseMusicEntity3.tanpuraVolume);
                sqliteStatement.bindLong(16, baseMusicEntity3.swarmandaType);
                sqliteStatement.bindLong(17, baseMusicEntity3.swarMandalBpm);
                sqliteStatement.bindLong(18, baseMusicEntity3.tanpuraBpm);
                sqliteStatement.bindLong(19, baseMusicEntity3.tanpuragBpm);
                sqliteStatement.bindLong(20, baseMusicEntity3.tanpuragfsdBpm);
                sqliteStatement.bindLong(21, tablaEntity.id);
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `alankar_selection` WHERE `id` = ?";
            case 1:
                // UPDATE OR ABORT rolls back this statement on a constraint conflict instead of
                // replacing the row.
                return "UPDATE OR ABORT `alankar_selection` SET `id` = ?,`thaatName` = ?,`patternName` = ?,`patternPosition` = ?,`scaleName` = ?,`taalName` = ?,`tanpuraName` = ?,`tanpuraPosition` = ?,`taalPosition` = ?,`swarMandalTime` = ?,`bpm` = ?,`stringVolume` = ?,`tablaVolume` = ?,`swarMandalVolume` = ?,`tanpuraVolume` = ?,`swarmandaType` = ?,`swarMandalBpm` = ?,`tanpuraBpm` = ?,`tanpuragBpm` = ?,`tanpuragfsdBpm` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `pattern_database` WHERE `id` = ?";
            case 3:
                return "DELETE FROM `raag_selection` WHERE `id` = ?";
            case 4:
                return "UPDATE OR ABORT `raag_selection` SET `id` = ?,`raagName` = ?,`patternName` = ?,`aalapName` = ?,`sargameName` = ?,`taanName` = ?,`patternPosition` = ?,`scaleName` = ?,`taalName` = ?,`tanpuraName` = ?,`tanpuraPosition` = ?,`taalPosition` = ?,`swarMandalTime` = ?,`bpm` = ?,`stringVolume` = ?,`tablaVolume` = ?,`swarMandalVolume` = ?,`tanpuraVolume` = ?,`swarmandaType` = ?,`swarMandalBpm` = ?,`tanpuraBpm` = ?,`tanpuragBpm` = ?,`tanpuragfsdBpm` = ? WHERE `id` = ?";
            case 5:
                return "DELETE FROM `tabla_selection` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `tabla_selection` SET `id` = ?,`raagName` = ?,`patternName` = ?,`patternPosition` = ?,`scaleName` = ?,`taalName` = ?,`tanpuraName` = ?,`tanpuraPosition` = ?,`taalPosition` = ?,`swarMandalTime` = ?,`bpm` = ?,`stringVolume` = ?,`tablaVolume` = ?,`swarMandalVolume` = ?,`tanpuraVolume` = ?,`swarmandaType` = ?,`swarMandalBpm` = ?,`tanpuraBpm` = ?,`tanpuragBpm` = ?,`tanpuragfsdBpm` = ? WHERE `id` = ?";
        }
    }
}
