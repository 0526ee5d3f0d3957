// Stands in for material's BottomSheetDialogFragment under the shrunk name the app's sheets extend:
// the real callbacks hand on to the shrunk names (onStart -> C, onResume -> D, getTheme -> O,
// onAttach -> t, onCreateView -> v, onViewCreated -> E), and q0 / i() are the dialog and
// requireContext().
package v4

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class g_2 : BottomSheetDialogFragment() {
    val q0: Dialog?
        get() = dialog

    fun i(): Context = requireContext()

    open fun C() {}

    open fun D() {}

    open fun O(): Int = super.getTheme()

    open fun t(context: Context) {}

    open fun v(inflater: LayoutInflater, container: ViewGroup?): View? = null

    open fun E(view: View) {}

    override fun onStart() {
        super.onStart()
        C()
    }

    override fun onResume() {
        super.onResume()
        D()
    }

    override fun getTheme(): Int = O()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        t(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        v(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        E(view)
    }
}
