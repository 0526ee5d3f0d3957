/*
 * Gson-mapped holder for the list under the JSON key notes, which defaults to empty.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

data class NotesData(
    @SerializedName("notes")
    val notes: ArrayList<Notes> = arrayListOf()
)
