/*
 * Gson-mapped titled list of scales. As a Displayable it gives the title as its header and the
 * scales, in JSON order, as items.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class ScaleData(
    @SerializedName("title")
    val title: String,
    @SerializedName("scale")
    val scale: List<Scale>
) : Displayable {
    override fun getHeader(): String = title

    override fun getSubtitle(): String = ""

    override fun getLabel(): String = ""

    override fun getItems(): List<Displayable> = scale
}
