/*
 * Displayable group of Thaat entries under a "title" header. It hands out the entries either
 * filtered for display or as the raw list.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class ThaatData : Displayable {

    @SerializedName("title")
    private var title: String?= null

    @SerializedName("thaat")
    private var thaat: ArrayList<Thaat>?= null


    /**
     * Returns a new list without any thaat named "Universal". It throws if the JSON had no "thaat"
     * array, because the field starts null.
     */
    override fun getItems(): List<Displayable>? {
        return thaat!!.filter { it.getThaatName() != "Universal"}
    }

    override fun getSubtitle(): String = ""
    override fun getLabel(): String = ""

    override fun getHeader(): String? {
        return title
    }

    /**
     * Returns the unfiltered list, "Universal" included, or null.
     */
    fun getThaats(): ArrayList<Thaat>? {
        return thaat
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThaatData) return false

        if (title != other.title) return false
        if (thaat != other.thaat) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title!!.hashCode()
        result = 31 * result + thaat!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThaatData(title=$title, thaat=$thaat)"
    }



}
