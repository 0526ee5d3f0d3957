package app.raag

import app.music.data.Displayable
import com.google.gson.annotations.SerializedName

/**
 * A leaf list entry labelled by the raag's name.
 */
data class Raag(
    @SerializedName("name")
    val name: String? = null
) : Displayable {
    override fun getSubtitle(): String = ""

    /**
     * The label is null when the JSON has no name; the subtitle and header are always empty.
     */
    override fun getLabel(): String? = name

    override fun getItems(): List<Displayable>? = null

    override fun getHeader(): String = ""
}
