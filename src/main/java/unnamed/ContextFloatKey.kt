/*
 * A Transformation whose cache key depends on density alone, never on context.
 */
package unnamed

import android.content.Context
import transform.Transformation

class ContextFloatKey(
    val context: Context,
    val density: Float
) : Transformation {
    override val cacheKey: kotlin.String = ContextFloatKey::class.java.name + "-" + density
}
