package paywall.ui

import playback.PlaybackSpeed

/**
 * A practice screen's transport and mixer: what the buttons (through ClickAction), the media
 * session and the seek bars ask of it.
 */
interface PlaybackEventListener {
    fun onPlayClicked()
    fun nextPattern()
    fun previousPattern()
    fun toggleStringPlayback()
    fun toggleTablaPlayback()
    fun toggleTanpuraPlayback()
    fun onSwarMandalToggle()
    fun onSwarMandalClicked()
    fun onSpeedIncreased()
    fun onSpeedDecreased()
    /**
     * Carries the target speed, unlike onSpeedIncreased and onSpeedDecreased, which leave the step
     * to the screen.
     */
    fun onSpeedChanged(speed: PlaybackSpeed)
    fun stringVolumeChanged(volume: Int)
    fun tablaVolumeChanged(volume: Int)
    fun tanpuraVolumeChanged(volume: Int)
    fun swarmandalVolumeChanged(volume: Int)
    fun bpmChanged(bpm: Int)
}
