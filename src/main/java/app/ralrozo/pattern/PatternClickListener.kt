/*
 * Maps a fixed screen position to a ClickAction code and passes it, with the clicked view, to
 * ViewClicks.handleClick. The position is set at construction, so a given listener always sends
 * the same code.
 */
package app.ralrozo.pattern

import android.view.View
import com.lorbedex.sanam.ralrozo.Controller.CustomPatternViewerActivity
import ui.ViewClicks

class PatternClickListener(
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The mapping is not in order: for example, position 3 sends code 0 and position 10 sends
        // code 10. Codes 23 and 25 are never sent. Code 20 is sent from positions 17 and 27, and
        // code 19 from position 18 and from every position above 27 or below 0.
        when (index) {
            // v!! throws NullPointerException when the view is null, before any action is built.
            0  -> ViewClicks.handleClick(v!!, ClickAction(5))
            1  -> ViewClicks.handleClick(v!!, ClickAction(3))
            2  -> ViewClicks.handleClick(v!!, ClickAction(2))
            3  -> ViewClicks.handleClick(v!!, ClickAction(0))
            4  -> ViewClicks.handleClick(v!!, ClickAction(7))
            5  -> ViewClicks.handleClick(v!!, ClickAction(6))
            6  -> ViewClicks.handleClick(v!!, ClickAction(1))
            7  -> ViewClicks.handleClick(v!!, ClickAction(9))
            8  -> ViewClicks.handleClick(v!!, ClickAction(8))
            9  -> ViewClicks.handleClick(v!!, ClickAction(4))
            // The custom pattern viewer's play button.
            10 -> ViewClicks.handleClick(v!!, ClickAction(10))
            11 -> ViewClicks.handleClick(v!!, ClickAction(14))
            12 -> ViewClicks.handleClick(v!!, ClickAction(18))
            13 -> ViewClicks.handleClick(v!!, ClickAction(11))
            14 -> ViewClicks.handleClick(v!!, ClickAction(12))
            15 -> ViewClicks.handleClick(v!!, ClickAction(15))
            16 -> ViewClicks.handleClick(v!!, ClickAction(13))
            17 -> ViewClicks.handleClick(v!!, ClickAction(20))
            18 -> ViewClicks.handleClick(v!!, ClickAction(19))
            19 -> ViewClicks.handleClick(v!!, ClickAction(16))
            20 -> ViewClicks.handleClick(v!!, ClickAction(17))
            21 -> ViewClicks.handleClick(v!!, ClickAction(26))
            22 -> ViewClicks.handleClick(v!!, ClickAction(24))
            23 -> ViewClicks.handleClick(v!!, ClickAction(22))
            24 -> ViewClicks.handleClick(v!!, ClickAction(27))
            25 -> ViewClicks.handleClick(v!!, ClickAction(21))
            26 -> ViewClicks.handleClick(v!!, ClickAction(28))
            // The tabla screen's slower and previous-lehra buttons.
            27 -> ViewClicks.handleClick(v!!, ClickAction(20))
            else -> ViewClicks.handleClick(v!!, ClickAction(19))
        }
    }
}
