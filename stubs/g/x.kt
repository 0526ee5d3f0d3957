// Stands in for appcompat's AppCompatDelegateImpl (v = its window, r = checkCloseActionMenu) as the
// library part of the merged app/ralrozo/db/TypedHolder.kt (ActionMenuPresenterCallback) calls it;
// nothing in the app reaches it.
package g

import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder

abstract class x {
    abstract val v: Window
    abstract fun r(menu: MenuBuilder)
}
