package app.db.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * Single-row table; the view model only reads and writes id 0. The music settings go through
 * their own embedded columns.
 */
@Entity(tableName = "tabla_selection")
data class TablaEntity(
    @PrimaryKey
    @JvmField val id: Int,
    @JvmField var raagName:String,
    @JvmField var patternName: String,
    @JvmField var patternPosition: Int,
    @JvmField @Embedded val baseMusicEntity: BaseMusicEntity
)
