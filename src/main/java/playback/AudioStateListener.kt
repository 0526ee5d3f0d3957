package playback

/**
 * Told by AudioHandler when the mix starts and stops, and of the time position while it plays.
 */
interface AudioStateListener {
    /**
     * Started and stopped each arrive once per play, in that order, as AudioTest checks.
     */
    fun onPlaybackStarted()
    fun onPlaybackStopped()

    /** Milliseconds since play (growing across loops) and the length of one loop in milliseconds. */
    fun onPlaybackTimeUpdate(current: Long, totalTime: Long)
}
