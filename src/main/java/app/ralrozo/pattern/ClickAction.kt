package app.ralrozo.pattern

import paywall.ui.MediaPlaybackController

/**
 * A transport button's action, passed on to the open practice screens. Codes 0-9 are Alankar's
 * buttons, 10 the custom pattern viewer's play, 11-20 Raag's, 21-28 Tabla's.
 */
class ClickAction(private val code: Int) : () -> Unit {
    override fun invoke() {
        // Every registered screen receives the action.
        MediaPlaybackController.listeners.forEach {
            // Unlisted codes do nothing.
            when (code) {
                5, 10, 17, 25 -> it.onPlayClicked()
                3, 14, 26 -> it.toggleStringPlayback()
                2, 18, 24 -> it.toggleTablaPlayback()
                0, 11, 22 -> it.toggleTanpuraPlayback()
                7, 15, 21 -> it.onSwarMandalToggle()
                4, 12, 27 -> it.onSwarMandalClicked()
                6, 16, 23 -> it.nextPattern()
                1, 19 -> it.previousPattern()
                9, 13, 28 -> it.onSpeedIncreased()
                8, 20 -> it.onSpeedDecreased()
            }
        }
    }
}
