/*
 * Builds a combined Pattern from a list of custom notes by concatenating their names and joining
 * their positions into a comma-separated code. It inherits all asset loading from RaagRepository
 * and keeps an `items` list of its own.
 */
package app.repository

import android.content.Context
import app.music.data.CustomPattern
import app.music.data.Pattern

class NotesRepository(context: Context) : RaagRepository(context) {
    val items = ArrayList<CustomPattern>()

    companion object {
        // When `singleMatra` is false, the length is copied from the first note, so an empty
        // `notes` list throws at `first()`.
        @JvmStatic
        fun buildSummary(notes: ArrayList<CustomPattern>, singleMatra: Boolean): Pattern {
            val summary = Pattern()
            val names = ArrayList<String>()
            for (n in notes) {
                val name = n.name
                if (name != null) names.add(name)
            }
            val joined = names.joinToString(separator = "")
            summary.name = joined
            if (singleMatra) {
                summary.length = 1
                summary.resetPatternTime()
            } else {
                val firstLength = notes.first().length
                summary.length = firstLength
            }
            val codes = ArrayList<String>()
            for (n in notes) {
                // Notes with a null position are skipped, and position 200 is written as "x"; for
                // example, positions 3, 200, null, 5 give "3,x,5".
                val code = n.position?.let { if (it == 200) "x" else it.toString() }
                if (code != null) codes.add(code)
            }
            val patternCode = codes.joinToString(separator = ",")
            summary.patterncode = patternCode
            return summary
        }
    }
}
