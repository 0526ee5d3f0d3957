// Stands in for Compose ui-geometry's Size(width, height) packing as the library file
// app/drawable/DrawableCallbackAdapter.kt calls it; nothing in the app reaches it.
package app.util

object MathUtils {
    fun packSize(width: Int, height: Int): Long =
        (width.toFloat().toRawBits().toLong() shl 32) or (height.toFloat().toRawBits().toLong() and 0xffffffffL)
}
