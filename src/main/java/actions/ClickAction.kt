package actions

import dialogs.DialogListener

/**
 * A dialog's dismiss button: the dialog closes itself, so nothing more is done.
 */
class ClickAction(private val kind: Int) : DialogListener {
    /**
     * Nothing to do here, since the dialog closes itself on the tap.
     */
    override fun onClick() {
    }
}
