package raag

import app.music.data.Displayable
import app.raag.Raag
import com.google.gson.annotations.SerializedName

/**
 * Titled group whose items are its raags in JSON order (`raag/raag`, `tabla/tablaraag`).
 */
data class RaagData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("raag")
    val raag: ArrayList<Raag> = arrayListOf()
) : Displayable {
    override fun getHeader(): String? = title

    /**
     * Empty subtitle and label: a group row shows only its header.
     */
    override fun getSubtitle(): String = ""

    override fun getLabel(): String = ""

    /**
     * Items keep JSON order, so a row position indexes raag directly.
     */
    override fun getItems(): List<Displayable> = raag
}
