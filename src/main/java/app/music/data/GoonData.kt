/*
 * Holds a named list of GoonPattern items, read by Gson from the "name" and "pattern" keys.
 * Equality compares both the name and the list.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class GoonData{
    /**
     * There is no getter, so the name matters only to equals, hashCode and toString.
     */
    @SerializedName("name")
    private var name: String? = null

    @SerializedName("pattern")
    var pattern: ArrayList<GoonPattern> = arrayListOf()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoonData) return false

        if (name != other.name) return false
        if (pattern != other.pattern) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + pattern.hashCode()
        return result
    }

    override fun toString(): String {
        return "GoonData(name=$name, pattern=$pattern)"
    }
}
