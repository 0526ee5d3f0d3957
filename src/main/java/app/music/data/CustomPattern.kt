/*
 * Holds one pattern piece with a name, a length and a position. Each field stays null when the
 * JSON lacks its key.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class CustomPattern {
    @SerializedName("name")
    val name: String? = null

    @SerializedName("length")
    val length: Int? = null

    @SerializedName("position")
    val position: Int? = null

    /**
     * Two patterns are equal only when all three fields match, and two nulls count as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomPattern) return false

        if (name != other.name) return false
        if (length != other.length) return false
        if (position != other.position) return false

        return true
    }

    /**
     * A null field adds 0. For example, name null, length 2 and position 3 give (0*31+2)*31+3 =
     * 65.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (length?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomPattern(name=$name, length=$length, position=$position)"
    }
}
