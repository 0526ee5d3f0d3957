// Stands in for Compose ui-graphics' GraphicsLayerScope, BlurEffect, Shape and RectangleShape as the
// library file graphics/shape/ShapeSizeLambda.kt calls them; nothing in the app reaches it.
package c0

interface DensitySource {
    val density: Float
}

interface ShapeScope {
    val densitySource: DensitySource
    var shape: RoundedSize?
    var border: BorderSpec
    var clipEnabled: Boolean
    var dirtyFlags: Int
}

class RoundedSize(val radiusX: Float, val radiusY: Float, val edgeTreatment: Int)

interface BorderSpec

object BorderDefaults {
    val NoBorder: BorderSpec = object : BorderSpec {}
}
