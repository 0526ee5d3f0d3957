/*
 * One thaat entry, shown as a leaf Displayable labelled by its name. Its "thaatpattern" string is
 * parsed on demand into a list of integer indices. The id, lock and lockable flags are used here
 * only for equality, hashing and toString.
 */
package app.music.data

import com.google.gson.annotations.SerializedName
import android.util.Log

class Thaat : Displayable {
    @SerializedName("name")
    private var name: String? = null

    @SerializedName("thaatpattern")
    private var thaatPattern:String?= null

    @SerializedName("id")
    private val id: Int?= null

    @SerializedName("lock")
    private var lock:Boolean?=null

    @SerializedName("islockable")
    private var islockable: Boolean?= null

    override fun getItems(): List<Displayable>? = null
    override fun getSubtitle(): String = ""
    override fun getLabel(): String? = name

    override fun getHeader(): String ?= ""


    fun getThaatName() = name
    /**
     * Splits the pattern on commas and parses each piece with toInt, so "0,2,4" gives [0, 2, 4]. A
     * piece that contains a space or any other non-digit throws NumberFormatException, and a null
     * pattern yields null. The result, null included, is logged at debug level before it is
     * returned.
     */
    fun getThaatIndices(): List<Int>? = thaatPattern?.split(",")?.map { it.toInt() }
        .also {
            Log.d("title ", it.toString())
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Thaat) return false

        if (name != other.name) return false
        if (thaatPattern != other.thaatPattern) return false
        if (id != other.id) return false
        if (lock != other.lock) return false
        if (islockable != other.islockable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (thaatPattern?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (lock?.hashCode() ?: 0)
        result = 31 * result + (islockable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String{
        return "Thaat(name=$name, thaatpattern=$thaatPattern, id=$id, lock=$lock, islockable=$islockable)"
    }
}
