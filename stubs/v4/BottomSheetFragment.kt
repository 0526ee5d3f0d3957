// Stands in for material's BottomSheetDialogFragment as the app's sheets extend it under this name
// (the same class as g_2, which the sheets' shared helpers take), with onCreateView /
// onViewCreated without the saved-state argument: g_2's v and E hand on to those.
package v4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class BottomSheetFragment : g_2() {
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    open fun onViewCreated(view: View) {}

    override fun v(inflater: LayoutInflater, container: ViewGroup?): View? = onCreateView(inflater, container)

    override fun E(view: View) = onViewCreated(view)
}
