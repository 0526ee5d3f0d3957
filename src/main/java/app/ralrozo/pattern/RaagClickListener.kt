/*
 * Turns a button position into a RaagClickAction and hands it, with the clicked view, to
 * ViewClicks.handleClick. The position is not passed through as is: position 0 runs action 6
 * (taan), and position 3 runs action 1 (raag sheet).
 */
package app.ralrozo.pattern

import android.view.View
import ui.ViewClicks
import com.lorbedex.sanam.ralrozo.Controller.RaagActivity

class RaagClickListener(
    private val activity: RaagActivity,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        ViewClicks.handleClick(
            view, when (index) {
                0 -> {
                    RaagClickAction(activity, 6)


                }

                1 -> {
                    RaagClickAction(activity, 8)

                }

                2 -> {
                    RaagClickAction(activity, 4)

                }

                3 -> {
                    RaagClickAction(activity, 1)

                }

                4 -> {
                    RaagClickAction(activity, 7)

                }

                5 -> {
                    RaagClickAction(activity, 5)

                }

                6 -> {
                    RaagClickAction(activity, 3)

                }

                else -> {
                    // Positions 7 and up, and any negative position, all run action 2, the sargam
                    // geet sheet.
                    RaagClickAction(activity, 2)

                }
            }
        )
    }


}
