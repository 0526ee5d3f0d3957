/*
 * Wraps the "musictext" JSON array of CustomMusictext entries as Gson reads it. Equality and hash
 * depend only on that list, so two instances match when their entries match in the same order.
 */
package app.music.data

import com.google.gson.annotations.SerializedName

class CustomMusicData {
    @SerializedName("musictext")
    var musicText: ArrayList<CustomMusictext> = arrayListOf()
        /**
         * Callers cannot swap in a new list, but they can still change the existing one in place.
         */
        private set

    /** The custom pattern screen's name for the same list. */
    val musicTextList: ArrayList<CustomMusictext> get() = musicText

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomMusicData) return false

        if (musicText != other.musicText) return false

        return true
    }

    override fun hashCode(): Int {
        return musicText.hashCode()
    }

    override fun toString(): String {
        return "CustomMusicData(musictext=$musicText)"
    }

}
