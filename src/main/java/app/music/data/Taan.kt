/*
 * Gson-mapped taan entry with a title and a file name. As a Displayable it is a leaf labelled by
 * its title.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class Taan(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("filename")
    val filename: String? = null
) : Displayable {
    override fun getSubtitle(): String = ""

    override fun getLabel(): String? = title

    override fun getItems(): List<Displayable>? = null

    override fun getHeader(): String = ""
}
