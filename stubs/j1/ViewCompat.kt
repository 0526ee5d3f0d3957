// Stands in for core's ViewCompat (L_2.b = isAttachedToWindow; a0_2.a = its static view state) as
// the library kind 4 of app/ralrozo/pattern/GlobalLayoutDispatcher.kt calls it; nothing in the app
// reaches that kind.
package j1

import android.view.View
import androidx.core.view.ViewCompat
import java.util.WeakHashMap

object L_2 {
    fun b(view: View): Boolean = ViewCompat.isAttachedToWindow(view)
}

object a0_2 {
    val a = WeakHashMap<View, Any?>()
}
