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

    /**
     * A sheet the framework recreates (after a configuration change or a process restore) has lost
     * the data its screen handed it, so it closes and builds no view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (savedInstanceState != null) null else v(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        E(view)
    }
}
