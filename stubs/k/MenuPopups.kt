// Stands in for appcompat's CascadingMenuPopup (e_2: b() = isShowing, s = showing menus, z = shown
// anchor), its CascadingMenuInfo (d_2: a = window) and StandardMenuPopup (C_2: s = popup, x = anchor)
// as the library kinds 1 and 2 of app/ralrozo/pattern/GlobalLayoutDispatcher.kt call them; nothing in
// the app reaches those kinds.
package k

import android.view.View
import l.ListPopup

abstract class e_2 {
    abstract val s: List<Any?>
    abstract val z: View?
    abstract fun b(): Boolean
    abstract fun dismiss()
}

class d_2(val a: ListPopup)

abstract class C_2 {
    abstract val s: ListPopup
    abstract val x: View?
    abstract fun b(): Boolean
    abstract fun dismiss()
}
