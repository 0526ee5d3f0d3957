/*
 * Gson-mapped titled list of taans. As a Displayable it gives the title as its header and the
 * taans, in JSON order, as child items.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class TaanData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("taan")
    val taan: ArrayList<Taan> = arrayListOf()
) : Displayable {
    override fun getHeader(): String? = title

    override fun getSubtitle(): String = ""

    override fun getLabel(): String = ""

    override fun getItems(): List<Displayable> = taan
}
