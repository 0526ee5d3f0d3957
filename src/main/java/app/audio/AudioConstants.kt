package app.audio

/**
 * The swar-mandal strum direction, stored as its ordinal (0 = Aroha, 1 = Avaroha).
 */
enum class AudioConstants {
    Aroha,
    Avaroha;

    companion object {
        /**
         * Any value outside the entries, negatives included, gives null rather than throwing.
         */
        fun fromValue(value: Int): AudioConstants? = entries.getOrNull(value)
    }
}
