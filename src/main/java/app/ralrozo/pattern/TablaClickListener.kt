/*
 * Maps a tabla-screen button position to a TablaClickAction index and passes the action, with the
 * view, to ViewClicks.handleClick. For example, position 0 runs action 2 (tabla raag sheet), and
 * position 4 runs action 0 (tanpura).
 */
package app.ralrozo.pattern

import android.view.View
import ui.ViewClicks
import com.lorbedex.sanam.ralrozo.Controller.TablaActivity

class TablaClickListener(
    private val activity: TablaActivity,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        ViewClicks.handleClick(
            view, when (index) {
                0 -> {
                    TablaClickAction(activity, 2)
                }

                1 -> {
                    TablaClickAction(activity, 6)

                }

                2 -> {
                    TablaClickAction(activity, 5)

                }

                3 -> {
                    TablaClickAction(activity, 3)

                }

                4 -> {
                    TablaClickAction(activity, 0)

                }

                else -> {
                    // Positions 5 and up, and any negative position, open the BPM dialog through
                    // action 1.
                    TablaClickAction(activity, 1)

                }
            }
        )
    }
}
