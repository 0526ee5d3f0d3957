package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The base of the app's bottom sheets, which build their view in onCreateView(inflater, container).
 * A sheet the framework recreates (after a configuration change or a process restore) has lost the
 * data its screen handed it, so it closes and builds no view.
 */
open class BottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Subclasses override this two-argument form; the framework's override below calls it only on
     * first creation.
     */
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dismissing here closes a recreated sheet before it is shown.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (savedInstanceState != null) null else onCreateView(inflater, container)
}
