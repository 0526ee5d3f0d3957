package app.music.data

import java.math.BigDecimal

/**
 * One step of a generated track: the sample to sound (none for a rest) and the time, in beats,
 * until the next step.
 */
interface GeneratedNote {
    /**
     * In beats, not seconds; AudioHandler.tempoScale converts it at the track's bpm.
     */
    val gapTime: BigDecimal
    val note: String?
}
