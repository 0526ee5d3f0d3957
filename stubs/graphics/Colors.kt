// Stands in for Compose ui-graphics' Color(r, g, b, a, colorSpace) packing as the library file
// app/color/ChromaticAdaptation.kt calls it; nothing in the app reaches it.
package graphics

import app.color.ColorSpace

object Colors {
    /**
     * Throws NotImplementedError here, unlike Compose's Color, which packs the components into a
     * Long.
     */
    fun packColor(r: Float, g: Float, b: Float, a: Float, colorSpace: ColorSpace): Long = TODO()
}
