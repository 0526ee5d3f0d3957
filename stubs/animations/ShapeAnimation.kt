// Stands in for Lottie's ShapeKeyframeAnimation as the merged ServiceHolder (Lottie's
// MaskKeyframeAnimation, kind 1) builds it; nothing in the app reaches that kind.
package animations

class ShapeAnimation(val keyframes: List<*>)
