/*
 * Holds the "musictext" array for Gson as a list of Musictext entries. Equality follows the list's
 * contents and order.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class MusicTextData {
    @SerializedName("musictext")
    private val musicText: ArrayList<Musictext> = arrayListOf()

    /**
     * Returns the live list, so a caller's changes alter this object and its hash.
     */
    fun getMusicText(): ArrayList<Musictext> = musicText

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MusicTextData) return false

        if (musicText != other.musicText) return false

        return true
    }

    override fun hashCode(): Int {
        return musicText.hashCode()
    }

    override fun toString(): String {
        return "MusicTextData(musictext=$musicText)"
    }


}
