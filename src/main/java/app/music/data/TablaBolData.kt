/*
 * Gson-mapped holder for the list under the JSON key tablabol.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class TablaBolData(
    @SerializedName("tablabol")
    val tablabol: ArrayList<Tablabol> = arrayListOf()
)
