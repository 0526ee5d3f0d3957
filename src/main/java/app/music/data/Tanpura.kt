/*
 * Leaf Displayable for one tanpura entry. The JSON "title" serves as its label, it has no child
 * items, and its subtitle and header are empty.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class Tanpura : Displayable {
    @SerializedName("title")
    private var title: String? = null

    /**
     * Exposed directly; it stays null when the JSON lacks the key.
     */
    @SerializedName("filename")
    val filename: String? = null

    override fun getItems(): List<Displayable>? = null
    override fun getSubtitle(): String = ""
    override fun getLabel(): String? = title

    override fun getHeader(): String ?= ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tanpura) return false

        if (title != other.title) return false
        if (filename != other.filename) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (filename?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Tanpura(title=$title, filename=$filename)"
    }


}
