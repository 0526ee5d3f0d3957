// Stands in for Fragment under the shrunk name the settings screen extends: the real callbacks
// hand on to the shrunk names (onCreate -> u, onCreateView -> v, onViewCreated -> E), and f, g(),
// I(), l() are getArguments(), getContext(), requireContext(), requireActivity().
package androidx.fragment.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class w_2 : Fragment() {
    val f: Bundle?
        get() = arguments

    fun g(): Context? = context

    fun I(): Context = requireContext()

    fun l(): FragmentActivity = requireActivity()

    open fun u(savedInstanceState: Bundle?) {}

    open fun v(inflater: LayoutInflater, container: ViewGroup?): View? = null

    open fun E(view: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        u(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        v(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        E(view)
    }
}
