/*
 * Gson-mapped titled group of tablas, shown as a header with the tablas as items.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class TablaTaalData(
    @SerializedName("title")
    val title: String,
    @SerializedName("tabla")
    val tabla: ArrayList<Tabla>
) : Displayable {
    override fun getHeader(): String {
        return title
    }

    override fun getLabel(): String {
        return ""
    }

    override fun getSubtitle(): String {
        return ""
    }

    override fun getItems(): List<Displayable> {
        // Returns a new list sorted by name on each call and leaves tabla in JSON order. The sort
        // is stable and places null names first.
        return tabla.sortedBy { it.name }
    }
}
