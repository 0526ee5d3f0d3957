// Stands in for core's soft-input controller holder (b = its view) as the library kind 3 of the
// merged app/ralrozo/db/TypedHolder.kt (Compose's InputMethodManagerImpl) sets it; nothing in the
// app reaches that kind.
package j1

import android.view.View

class C_2(val view: View) {
    var b: View? = null
}
