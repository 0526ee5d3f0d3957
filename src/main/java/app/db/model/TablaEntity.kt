package app.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * Single-row table; the view model only reads and writes id 0. The music settings go through
 * BaseMusicConverter.
 */
@Entity(tableName = "tabla_selection")
@TypeConverters(BaseMusicConverter::class)
data class TablaEntity(
    @PrimaryKey
    val id: Int,
    var raagName:String,
    var patternName: String,
    var patternPosition: Int,
    val baseMusicEntity: BaseMusicEntity
)
