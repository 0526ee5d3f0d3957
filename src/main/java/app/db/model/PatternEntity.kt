package app.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

@Entity(tableName = "pattern_database")
@TypeConverters(Converters::class)
class PatternEntity(
    @JvmField val title: String?,
    @PrimaryKey(autoGenerate = true) @JvmField val id: Int,
    @JvmField val pattern: List<Pattern>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PatternEntity) return false

        if (id != other.id) return false
        if (title != other.title) return false
        // List equality checks both order and size, so the same patterns in a different order make
        // two entities unequal.
        if (pattern != other.pattern) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + pattern.hashCode()
        return result
    }

    override fun toString(): String {
        return "PatternEntity(id=$id, title=$title, pattern=$pattern)"
    }
}
