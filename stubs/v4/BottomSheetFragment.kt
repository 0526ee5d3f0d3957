// Stands in for material's BottomSheetDialogFragment as the app's sheets extend it under this name
// (the same class as g_2, which the sheets' shared helpers take), with onCreateView /
// onViewCreated overridden without the saved-state argument: the real callbacks hand on to those.
package v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class BottomSheetFragment : g_2() {
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    open fun onViewCreated(view: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (savedInstanceState != null) null else onCreateView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }
}
