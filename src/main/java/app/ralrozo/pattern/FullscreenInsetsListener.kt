/*
 * Hides the navigation bar each time window insets reach the view it is set on. It uses the insets
 * controller on Android R and later and the deprecated system UI flags before that, then returns
 * the insets unchanged.
 */
package app.ralrozo.pattern

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController

class FullscreenInsetsListener(private val activity:SubscriptionActivity):View.OnApplyWindowInsetsListener{
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        activity.window.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                it?.decorView?.windowInsetsController?.let {
                    it.hide(WindowInsets.Type.navigationBars())
                    // A swipe at the screen edge shows the hidden bars for a short time.
                    it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                @Suppress("DEPRECATION")
                it?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
        return insets
    }

}
