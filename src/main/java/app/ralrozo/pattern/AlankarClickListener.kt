/*
 * Turns a menu button's position into an AlankarMenuAction code and runs it through
 * ViewClicks.handleClick with the clicked view, using a fixed shuffle of the codes 0 to 9.
 */
package app.ralrozo.pattern

import android.view.View
import com.lorbedex.sanam.ralrozo.Controller.AlankarActivity
import ui.ViewClicks

class AlankarClickListener(
    val activity: AlankarActivity,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each click builds a new AlankarMenuAction; position 0 gives code 6, while position 9 or
        // any other unlisted position, negatives included, gives code 8.
        when (index) {
            // v!! throws when the view is null.
            0 -> ViewClicks.handleClick(v!!, AlankarMenuAction(activity, 6))
            1 -> ViewClicks.handleClick(v!!, AlankarMenuAction(activity, 2))
            2 -> ViewClicks.handleClick(v!!, AlankarMenuAction(activity, 7))
            3 -> ViewClicks.handleClick(v!!, AlankarMenuAction(activity, 5))
            4 -> ViewClicks.handleClick(v!!, AlankarMenuAction(activity, 0))
            5 -> ViewClicks.handleClick(v!!, AlankarMenuAction(activity, 3))
            6 -> ViewClicks.handleClick(v!!, AlankarMenuAction(activity, 1))
            7 -> ViewClicks.handleClick(v!!, AlankarMenuAction(activity, 9))
            8 -> ViewClicks.handleClick(v!!, AlankarMenuAction(activity, 4))
            else -> ViewClicks.handleClick(v!!, AlankarMenuAction(activity, 8))
        }
    }
}
