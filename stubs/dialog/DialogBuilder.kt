/*
 * Stand-in for the same GIF alert dialog builder library as dialogs.DialogBuilder, under the name
 * and member names the Alankar screen uses: the members it sets, handed on to a dialogs.DialogBuilder.
 */
package dialog

import android.content.Context
import dialogs.DialogListener
import java.lang.ref.WeakReference

class DialogBuilder {
    var contextRef: WeakReference<Context>? = null
    var title: String? = null
    var titleColor = 0
    var message: String? = null
    var negativeText: String? = null
    var negativeColor = 0
    var positiveText: String? = null
    var positiveColor = 0
    var cancelable = true
    var iconRes = 0
    var iconTint = 0
    var onPositiveClick: DialogListener? = null
    var onNegativeClick: DialogListener? = null

    fun build(): dialogs.DialogBuilder {
        val builder = dialogs.DialogBuilder()
        builder.contextRef = contextRef
        builder.title = title
        builder.textColor = titleColor
        builder.message = message
        builder.dismissText = negativeText
        builder.dismissColor = negativeColor
        builder.header = positiveText
        builder.buttonColor = positiveColor
        builder.cancelable = cancelable
        builder.imageRes = iconRes
        builder.imageType = iconTint
        builder.positiveListener = onPositiveClick
        builder.negativeListener = onNegativeClick
        return builder.build()
    }
}
