package media

import paywall.ui.MediaPlaybackController

/** The notification's play/pause, passed on to the open practice screens. */
object MediaUtils {
    fun onPlayPause() {
        // The same call serves play and pause; each screen decides which applies.
        MediaPlaybackController.listeners.forEach { it.onPlayClicked() }
    }
}
