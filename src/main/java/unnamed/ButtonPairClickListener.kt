package unnamed

import android.view.View
import com.google.android.material.button.MaterialButton

/**
 * The swar-mandal sheet's Done (kind 0) and Reset (kind 1) buttons: the tapped one is checked, its
 * partner unchecked, and the host told which mode was chosen.
 */
class ButtonPairClickListener(
    private val partner: MaterialButton,
    private val sheet: TimePickerSheet,
    private val self: MaterialButton,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Set by hand so the pair acts as a toggle group: exactly one ends checked.
        self.isChecked = true
        partner.isChecked = false
        when (kind) {
            // With no listener the buttons still flip, but no mode change is sent.
            0 -> sheet.listener?.selectAlternateSwarMandalMode()
            else -> sheet.listener?.resetSwarMandalPlayback()
        }
    }
}
