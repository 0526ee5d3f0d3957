// Stands in for accompanist's DrawablePainter (its invalidate tick and intrinsic-size states) and
// its MAIN_HANDLER as the library file app/drawable/DrawableCallbackAdapter.kt calls them; nothing in
// the app reaches it.
package app.compose

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import app.geometry.PackedDimension

interface IntState {
    var value: Int
}

interface DimensionState {
    fun setValue(value: PackedDimension)
}

interface PainterState {
    val invalidations: IntState
    fun getDrawable(): Drawable
    fun getSize(): DimensionState
}

object MainHandlerHolder {
    val handler: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
}
