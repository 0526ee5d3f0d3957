/*
 * Gson-mapped group of patterns under a title. As a Displayable it gives the title as its header
 * and its patterns as child items.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class PatternData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("pattern")
    val pattern: ArrayList<Pattern> = arrayListOf()
) : Displayable {
    override fun getHeader(): String? = title
    override fun getSubtitle(): String = ""
    override fun getLabel(): String = ""
    override fun getItems(): List<Displayable> = pattern
}
