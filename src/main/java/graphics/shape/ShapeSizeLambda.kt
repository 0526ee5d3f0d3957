/*
 * Applies a rounded shape, sized from dp values converted with the scope's density, plus the
 * border and the clip flag, to a ShapeScope.
 */
package graphics.shape

import c0.BorderDefaults
import c0.BorderSpec
import c0.RoundedSize
import c0.ShapeScope

internal class ShapeSizeLambda(
    val widthDp: Float,
    val heightDp: Float,
    val cornerRadius: Int,
    val enabled: Boolean,
) : (ShapeScope) -> Unit {
    val stroke: BorderSpec? = null

    override fun invoke(scope: ShapeScope) =
        scope.run {
            val widthPx = densitySource.density * widthDp
            val heightPx = densitySource.density * heightDp

            // If either dimension is zero or below, such as widthDp 0, no shape is set.
            shape = if (widthPx > 0f && heightPx > 0f) {
                RoundedSize(
                    widthPx,
                    heightPx,
                    cornerRadius,
                )
            } else {
                null
            }
            border = stroke ?: BorderDefaults.NoBorder
            // Sets dirty bit 0x4000 only when the clip setting actually changes.
            if (clipEnabled != enabled) {
                dirtyFlags = dirtyFlags or 0x4000
                clipEnabled = enabled
            }
        }
}
