/*
 * Named Displayable whose TanpuraSubPattern list forms its child items, so a list can show the
 * name as the label with the patterns beneath it. Header and subtitle stay empty.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class TanpuraSubData : Displayable {

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("pattern")
    var pattern: ArrayList<TanpuraSubPattern> = arrayListOf()
        private set


    /**
     * Unlike Tanpura and TanpuraSubPattern, this returns a non-null list, which is empty when the
     * JSON has no "pattern" key.
     */
    override fun getItems(): List<Displayable> = pattern

    override fun getSubtitle(): String = ""
    override fun getLabel(): String? = name

    override fun getHeader(): String ?= ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TanpuraSubData) return false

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
        return "TanpuraSubData(name=$name, pattern=$pattern)"
    }

}
