/*
 * Passes a ClickAction, with the clicked view, to ViewClicks.handleClick. Position 0 uses 25, and
 * every other position uses 23.
 */
package app.ralrozo.pattern

import android.view.View
import ui.ViewClicks

class TablaSimpleClickListener(
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        ViewClicks.handleClick(
            view, when (index) {
                0 -> {
                    ClickAction(25)
                }

                else -> {
                    ClickAction(23)

                }
            }
        )
    }
}
