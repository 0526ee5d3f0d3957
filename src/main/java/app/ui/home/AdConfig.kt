/*
 * Holds fixed index lists and a helper that shows a premium upsell dialog. The named getters
 * return the same list instances as their backing fields, and showPremiumDialog configures a
 * DialogBuilder, builds it and shows the dialog at once.
 */
package app.ui.home

import actions.ClickAction
import android.content.Context
import android.graphics.Color
import com.lorbedex.sanam.ralrozo.R
import dialogs.DialogBuilder
import java.lang.ref.WeakReference

object AdConfig {
    val shortIndices: List<Int> = listOf(0, 1)
    val codeIndices: List<Int> = listOf(0, 1, 78)
    val emptyIndices: List<Int> = listOf(0)
    val defaultIndices: List<Int> = listOf(0)
    val stepIndices: List<Int> = listOf(0, 1, 2)
    val leftIndices: List<Int> = listOf(0, 1)
    val rightIndices: List<Int> = listOf(0, 60)

    // The rows each list leaves free to non-premium users, by the sheet that shows them.
    val patternOptions get() = codeIndices
    /**
     * Each getter returns its field's list on every read; for example, positions yields
     * shortIndices [0, 1] and scaleOptions yields rightIndices [0, 60].
     */
    val positions get() = shortIndices
    val defaultList get() = defaultIndices
    val specialOptions get() = emptyIndices
    val thaatOptions get() = stepIndices
    val raagConfig get() = leftIndices
    val scaleOptions get() = rightIndices
    /**
     * These two lists are read directly and have no getter alias.
     */
    val variationPremiumIds: List<Int> = listOf(0, 1)
    val tanpuraPremiumIds: List<Int> = listOf(0, 1)




    fun showPremiumDialog(context: Context, callback: () -> Unit) {
        DialogBuilder().apply {
            contextRef = WeakReference(context) // Context is held weakly
            title = "--Unlock Premium Features--"
            titleColor = context.resources.getColor(R.color.black)
            message = "Upgrade to unlock all premium features and access exclusive content!"
            negativeText = "Dismiss"
            positiveColor = Color.parseColor("#E14F61")
            positiveText = "Premium"
            negativeColor = Color.parseColor("#FFA9A7A8")
            cancelable = true
            iconRes = R.drawable.ic_premium_gif
            imageType = 0

            // The callback reaches only the positive button's PremiumAction; the Dismiss button's
            // ClickAction never receives it.
            positiveListener = PremiumAction(callback, 0)

            negativeListener = ClickAction(4)
        }.build().dialog.show()
    }

}
