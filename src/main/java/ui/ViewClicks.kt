package ui

import android.view.View

/**
 * Runs a view's click action.
 */
object ViewClicks {
    fun handleClick(view: View, action: () -> Unit) {
        // Runs at once on the caller's thread; the view is not consulted.
        action()
    }
}
