package playback

import android.support.v4.media.session.MediaSessionCompat
import com.lorbedex.sanam.ralrozo.Services.MediaPlaybackService
import paywall.ui.MediaPlaybackController

/**
 * The media session's transport (headset, lock screen and the notification's next/previous),
 * passed on to the open practice screens; the notification is then redrawn.
 */
class MediaSessionCallback(private val service: MediaPlaybackService) : MediaSessionCompat.Callback() {
    /**
     * Play and pause both send onPlayClicked, so each screen's own state decides which happens.
     */
    override fun onPlay() {
        MediaPlaybackController.listeners.forEach { it.onPlayClicked() }
        // Redrawn after the dispatch so the notification shows the screens' new state.
        service.showNotification()
    }

    override fun onPause() {
        MediaPlaybackController.listeners.forEach { it.onPlayClicked() }
        service.showNotification()
    }

    override fun onSkipToNext() {
        MediaPlaybackController.listeners.forEach { it.nextPattern() }
        service.showNotification()
    }

    override fun onSkipToPrevious() {
        MediaPlaybackController.listeners.forEach { it.previousPattern() }
        service.showNotification()
    }
}
