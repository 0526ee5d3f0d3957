/*
 * Gson-mapped scale entry whose fields are all non-null by type. As a Displayable it is a leaf
 * labelled by name, with a blank header and subtitle and no children.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class Scale(
    @SerializedName("name")
    val name: String,
    @SerializedName("scalecode")
    val scalecode: String,
    @SerializedName("tanpuracode")
    val tanpuracode: String,
    @SerializedName("tabla")
    val tabla: String,
    @SerializedName("tanpura")
    val tanpura: String,
    @SerializedName("pitch")
    val pitch: Int
) : Displayable {
    override fun getLabel(): String = name

    override fun getSubtitle(): String = ""

    override fun getItems(): List<Displayable>? = null

    override fun getHeader(): String = ""
}
