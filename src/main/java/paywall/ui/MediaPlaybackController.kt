package paywall.ui

import playback.PlaybackSpeed

/**
 * The open practice screens, told of transport events from outside the screen.
 */
object MediaPlaybackController {
    /**
     * Screens add and remove themselves; the list must not change while a dispatch iterates it.
     */
    val listeners: MutableList<PlaybackEventListener> = mutableListOf()

    fun increaseSpeed(speed: PlaybackSpeed) {
        listeners.forEach { it.onSpeedChanged(speed) }
    }

    /**
     * Same call as increaseSpeed; the passed speed alone decides the change.
     */
    fun decreaseSpeed(speed: PlaybackSpeed) {
        listeners.forEach { it.onSpeedChanged(speed) }
    }
}
