/*
 * Gson-mapped tabla pattern string with its variation. As a Displayable it is a leaf with blank
 * texts.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class TablaPattern(
    @SerializedName("pattern")
    val pattern: String? = null,
    @SerializedName("tablaVariation")
    val tablaVariation: String? = null
) : Displayable {
    /**
     * Splits pattern on commas into a fresh list on every read. For example, "x,y" gives [x, y],
     * and a null pattern gives null.
     */
    val patternList: ArrayList<String>?
        get() = pattern?.split(",")?.let { ArrayList(it) }
    override fun getItems(): List<Displayable>? = null

    override fun getLabel(): String = ""

    override fun getSubtitle(): String = ""

    override fun getHeader(): String = ""
}
