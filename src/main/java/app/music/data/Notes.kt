/*
 * Holds one note name from the "name" key, exposed through getName. Equality and hash use only
 * that name, and null hashes to 0.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class Notes{
    @SerializedName("name")
    private var name: String? = null

    fun getName(): String? = name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Notes) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Notes(name=$name)"
    }

}
