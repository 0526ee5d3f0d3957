package unnamed

import kotlinx.coroutines.delay

/**
 * Waits the given time, then animates the typewriter's text back to the top.
 */
internal suspend fun scrollDelay(delayMillis: Long, typewriter: TypewriterView) {
    delay(delayMillis)
    TypewriterView.smoothScrollTo(typewriter,0)

}
