/*
 * Gson-mapped pair of a name and a time, both null when absent from the JSON.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class Swarmandaltime(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("time")
    val time: Int? = null
)
