/*
 * Stand-in for the GIF alert dialog builder library the app was built with (a JitPack library that
 * is not served here): the members the app sets, handing on to a plain AlertDialog. The image is
 * shown as the dialog's icon; the colours are kept but not drawn.
 */
package dialogs

import android.app.AlertDialog
import android.content.Context
import java.lang.ref.WeakReference

/** What a dialog button runs when pressed. */
fun interface DialogListener {
    fun onClick()
}

class DialogBuilder {
    var contextRef: WeakReference<Context>? = null
    var title: String? = null
    var titleColor = 0
    var message: String? = null
    var negativeText: String? = null
    var positiveColor = 0
    var positiveText: String? = null
    var negativeColor = 0
    var cancelable = true
    var iconRes = 0
    var imageType = 0
    var positiveListener: DialogListener? = null
    var negativeListener: DialogListener? = null
    lateinit var dialog: AlertDialog

    fun build(): DialogBuilder {
        dialog = AlertDialog.Builder(contextRef!!.get())
            .setTitle(title)
            .setMessage(message)
            .setIcon(iconRes)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText) { _, _ -> positiveListener?.onClick() }
            .setNegativeButton(negativeText) { _, _ -> negativeListener?.onClick() }
            .create()
        return this
    }
}
