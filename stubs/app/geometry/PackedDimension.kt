// Stands in for Compose ui-geometry's Size (a packed pair of floats) as the library file
// app/drawable/DrawableCallbackAdapter.kt calls it; nothing in the app reaches it.
package app.geometry

class PackedDimension(val packedValue: Long) {
    companion object {
        const val UNSPECIFIED: Long = 0x7fc000007fc00000L
    }
}
