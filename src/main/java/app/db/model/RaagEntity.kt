/*
 * Room row for the raag_selection table. The caller sets its id, and loadRaag uses 0. The columns
 * of BaseMusicEntity are embedded in the same table. equals and hashCode cover every field,
 * including the embedded one.
 */
package app.db.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "raag_selection")
class RaagEntity(
    @PrimaryKey(autoGenerate = false)
    @JvmField val id: Int,
    @JvmField var raagName: String,
    @JvmField var patternName: String,
    @JvmField val aalapName: String,
    @JvmField val sargameName: String,
    @JvmField var taanName: String,
    @JvmField var patternPosition: Int,
    @Embedded
    @JvmField val baseMusicEntity: BaseMusicEntity

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RaagEntity) return false

        if (id != other.id) return false
        if (raagName != other.raagName) return false
        if (patternName != other.patternName) return false
        if (aalapName != other.aalapName) return false
        if (sargameName != other.sargameName) return false
        if (taanName != other.taanName) return false
        if (patternPosition != other.patternPosition) return false
        if (baseMusicEntity != other.baseMusicEntity) return false

        return true
    }

    /**
     * raagName, patternName, taanName and patternPosition are var, so the hash changes when they
     * change. Don't mutate an instance while it serves as a key in a hash map or set.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + raagName.hashCode()
        result = 31 * result + patternName.hashCode()
        result = 31 * result + aalapName.hashCode()
        result = 31 * result + sargameName.hashCode()
        result = 31 * result + taanName.hashCode()
        result = 31 * result + patternPosition
        result = 31 * result + baseMusicEntity.hashCode()
        return result
    }

    override fun toString(): String {
        return "RaagEntity(id=$id, raagName=$raagName, patternName=$patternName, aalapName=$aalapName, sargameName=$sargameName, taanName=$taanName, patternPosition=$patternPosition, baseMusicEntity=$baseMusicEntity)"
    }
}
