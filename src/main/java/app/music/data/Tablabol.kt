/*
 * Gson-mapped bol entry carrying name, screenName and nepName strings, each null when absent from
 * the JSON.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class Tablabol(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("screenName")
    val screenName: String? = null,
    @SerializedName("nepName")
    val nepName: String? = null
)
