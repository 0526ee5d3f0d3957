// Stands in for Compose's Velocity as the merged DaoHolder (nested scroll parent lookup) passes
// it on; nothing in the app reaches that part.
package unit

/**
 * Equality compares references here, unlike Compose's Velocity, which compares x and y.
 */
class FlingVelocity(val x: Float, val y: Float) {
    companion object {
        val Zero = FlingVelocity(0f, 0f)
    }
}
