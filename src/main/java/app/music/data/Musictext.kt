/*
 * Holds one named entry read from the "name" key. Two instances are equal exactly when their names
 * match, and a null name hashes to 0.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class Musictext {
    @SerializedName("name")
    private var name: String? = null

    fun getName(): String? = name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Musictext) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Musictext(name=$name)"
    }
}
