// Stands in for Lottie's Mask (its path and opacity) as the merged ServiceHolder (Lottie's
// MaskKeyframeAnimation, kind 1) reads it; nothing in the app reaches that kind.
package shapes

class MaskShape(@JvmField val path: Path, @JvmField val opacity: Opacity) {
    class Path(@JvmField val keyframes: List<*>)

    interface Opacity {
        fun createAnimation(): Any
    }
}
