// Stands in for Kotlin's coerceIn as the library file app/color/ModelMapper.kt calls it under this
// name; nothing in the app reaches it.
package mathutils

object MathUtils {
    fun clamp(value: Double, min: Double, max: Double): Double = value.coerceIn(min, max)
}
