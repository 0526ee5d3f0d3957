package app.ui.home

import dialogs.DialogListener

/**
 * The premium dialog's positive button: runs the caller's callback, which leads to the paywall.
 */
class PremiumAction(private val callback: () -> Unit, private val kind: Int) : DialogListener {
    /**
     * Runs the callback on every click; nothing here checks or opens the paywall itself.
     */
    override fun onClick() {
        callback()
    }
}
