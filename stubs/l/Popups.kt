// Stands in for appcompat's ListPopupWindow (I = modal, e() = show), AppCompatSpinner (Q_2:
// internalPopup, f_3 = its SpinnerPopup), its DropdownPopup (N_2: O = the spinner, M = visible rect,
// s() = computeContentWidth) and its Api16Impl/Api17Impl (H_2, I_2) as the library kinds 3 and 4 of
// app/ralrozo/pattern/GlobalLayoutDispatcher.kt call them; nothing in the app reaches those kinds.
package l

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

abstract class ListPopup {
    abstract val I: Boolean
    abstract fun e()
    abstract fun dismiss()
}

interface SpinnerPopup {
    fun b(): Boolean
    fun m(textDirection: Int, textAlignment: Int)
}

abstract class Q_2(context: Context) : View(context) {
    abstract val internalPopup: SpinnerPopup
    abstract val f_3: SpinnerPopup
}

abstract class N_2 : ListPopup() {
    abstract val O: View
    abstract val M: Rect
    abstract fun s()
}

object H_2 {
    fun a(observer: ViewTreeObserver, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        observer.removeOnGlobalLayoutListener(listener)
    }
}

object I_2 {
    fun a(view: View): Int = view.textAlignment
    fun b(view: View): Int = view.textDirection
}
