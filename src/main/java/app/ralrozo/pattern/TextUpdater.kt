package app.ralrozo.pattern

import android.widget.TextView
import com.lorbedex.sanam.ralrozo.R
import app.music.data.Pattern

// Shared listener: kind 0 shows a number on the sheet, any other kind tests a pattern against the target
class TextUpdater(private val target: Any, private val kind: Int) :
    Function1<Any?, Any?> {
    /**
     * The cast on target and arg depends on kind; a mismatched pair throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                (target as MusicPlayerActivity).findViewById<TextView>(R.id.txtCurrentPito).text =
                    (arg as Int)
                        .toString()
                return Unit
            }

            else -> {
                val pattern: Pattern = arg as Pattern
                // Patterns are matched by name only, so two patterns sharing a name compare equal.
                return pattern.name == (target as Pattern).name
            }
        }
    }
}
