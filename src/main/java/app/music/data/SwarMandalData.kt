/*
 * Gson-mapped holder for the swarmandal list of untyped entries and for its timing entries.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class SwarMandalData(
    @SerializedName("swarmandal")
    val swarmandal: ArrayList<Any> = arrayListOf(),
    @SerializedName("swarmandaltime")
    val swarmandaltime: ArrayList<Swarmandaltime> = arrayListOf()
)
