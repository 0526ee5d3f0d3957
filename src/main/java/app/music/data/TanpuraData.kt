/*
 * Top-level Displayable group for tanpura entries. Its "title" becomes the header and its Tanpura
 * list becomes the child items, while its own label and subtitle are empty.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class TanpuraData: Displayable {
    @SerializedName("tanpura")
    private var tanpura: ArrayList<Tanpura> = arrayListOf<Tanpura>()

    @SerializedName("title")
    private var title: String? = null

    /**
     * Returns the live list. The list starts empty, so a missing "tanpura" key gives no items
     * rather than null.
     */
    override fun getItems(): List<Displayable>? {
        return tanpura
    }

    override fun getSubtitle(): String = ""

    override fun getLabel(): String =  ""

    override fun getHeader(): String? {
        return title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TanpuraData) return false

        if (tanpura != other.tanpura) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int{
        var result = tanpura.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String{
        return "TanpuraData(tanpura=$tanpura, title=$title)"
    }

}
