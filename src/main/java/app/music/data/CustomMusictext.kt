/*
 * Holds one named entry and its list of CustomPattern items, filled by Gson from the "name" and
 * "pattern" keys.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class CustomMusictext {
    /**
     * There is no getter, so the name is used only by equals, hashCode and toString.
     */
    @SerializedName("name")
    private var name: String? = null

    @SerializedName("pattern")
    var pattern: ArrayList<CustomPattern> = arrayListOf()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomMusictext) return false

        if (name != other.name) return false
        if (pattern != other.pattern) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + pattern.hashCode()
        return result
    }

    override fun toString() =
        "CustomMusictext(name=$name, pattern=$pattern)"
}
