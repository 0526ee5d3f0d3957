package app.ralrozo.pattern

import com.lorbedex.sanam.ralrozo.Controller.RaagActivity
import com.lorbedex.sanam.ralrozo.Controller.TablaActivity
import unnamed.TypewriterView

/**
 Moves the highlighter's end time forward by [amount] and sets its start time to the new end time.
 @param selector 0 = TypewriterView itself (AlankarActivity), 1 = RaagActivity textHighlighter, other = TablaActivity textHighlighter
 */
class HighlightShiftAction(
    val target: Any,
    val amount: Long,
    val selector: Int
) : () -> Unit {
    override fun invoke() {
        // The cast must match selector; a target of the wrong type throws ClassCastException
        // instead of being skipped.
        when (selector) {
            0 -> (target as TypewriterView).let { v ->
                v.endTime += amount
                // Order matters: endTime, the end of the cycles played, is advanced first, so
                // startTime, when the next word lights up, starts the new cycle on time, e.g. end
                // 1000 plus amount 250 gives start and end both 1250.
                v.startTime = v.endTime
            }
            1 -> (target as RaagActivity).textHighlighter.let { h ->
                h.endTime += amount
                h.startTime = h.endTime
            }
            else -> (target as TablaActivity).textHighlighter.let { h ->
                h.endTime += amount
                h.startTime = h.endTime
            }
        }
    }
}
