/*
 * Stand-in for the same GIF alert dialog builder library as dialogs.DialogBuilder, under the name
 * and member names the settings screen uses: the members it sets, handed on to a DialogBuilder.
 */
package dialog

import android.content.Context
import dialogs.DialogBuilder
import dialogs.DialogListener
import java.lang.ref.WeakReference

class AlertBuilder {
    var contextRef: WeakReference<Context>? = null
    var title: String? = null
    var titleColor = 0
    var message: String? = null
    var cancelText: String? = null
    var cancelColor = 0
    var confirmText: String? = null
    var confirmColor = 0
    var cancelable = true
    var iconRes = 0
    var dialogType = 0
    var confirmListener: DialogListener? = null
    var cancelListener: DialogListener? = null

    fun build(): DialogBuilder {
        val builder = DialogBuilder()
        builder.contextRef = contextRef
        builder.title = title
        builder.textColor = titleColor
        builder.message = message
        builder.dismissText = cancelText
        builder.dismissColor = cancelColor
        builder.header = confirmText
        builder.buttonColor = confirmColor
        builder.cancelable = cancelable
        builder.imageRes = iconRes
        builder.imageType = dialogType
        builder.positiveListener = confirmListener
        builder.negativeListener = cancelListener
        return builder.build()
    }
}
