/*
 * Sends a click on a settings row through ViewClicks.handleClick to the adapter's listener, with
 * the flat position fixed at bind time.
 */
package app.settings

import android.view.View
import ui.ViewClicks

class ItemClickListener(
    val adapter: SettingsAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        ViewClicks.handleClick(v) {
            adapter.listener.onItemClick(position)
        }
    }
}
