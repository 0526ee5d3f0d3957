/*
 * Gson-mapped tabla entry holding name, beat, tali and selectedName strings plus its tabla
 * patterns. As a Displayable it is labelled by name and gives those patterns, in JSON order, as
 * child items.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class Tabla(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("beat")
    val beat: String? = null,
    @SerializedName("tali")
    val tali: String? = null,
    @SerializedName("selectedName")
    val selectedName: String? = null,
    @SerializedName("tablaPattern")
    val tablaPattern: ArrayList<TablaPattern> = arrayListOf()
) : Displayable {
    override fun getItems(): List<Displayable> = tablaPattern

    override fun getSubtitle(): String = ""

    override fun getLabel(): String? = name

    override fun getHeader(): String = ""

}
