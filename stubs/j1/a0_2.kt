// Stands in for core's ViewCompat static view state (a0_2.a) as
// the library kind 4 of app/ralrozo/pattern/GlobalLayoutDispatcher.kt calls it; nothing in the app
// reaches that kind.
package j1

import android.view.View
import java.util.WeakHashMap

object a0_2 {
    val a = WeakHashMap<View, Any?>()
}
