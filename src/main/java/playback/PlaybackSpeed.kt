package playback

/**
 * The melody's playback speed; the factor multiplies the string track's tempo.
 */
enum class PlaybackSpeed(val factor: Float) {
    /**
     * Half tempo: a 60 BPM string track plays at 30; TWO_X makes it 120.
     */
    HALF_X(0.5f),
    ONE_X(1f),
    TWO_X(2f)
}
