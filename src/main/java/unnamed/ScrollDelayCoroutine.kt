package unnamed

import kotlinx.coroutines.delay

/**
 * Waits the given time, then animates the typewriter's text back to the top.
 */
internal suspend fun scrollDelay(delayMillis: Long, typewriter: TypewriterView) {
    delay(delayMillis)
    TypewriterView.smoothScrollTo(typewriter,0)

}

/**
 * Scrolls the typewriter's text back to the top, once a pass of the highlight has wrapped.
 */
internal fun scrollToTop(typewriter: TypewriterView) {
    TypewriterView.smoothScrollTo(typewriter, 0)
}
