// Stands in for DialogFragment.show(manager, tag) under the shrunk name R that the app's screens
// call it by (in the callers' package, as they import nothing for it).
package app.ralrozo.pattern

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun DialogFragment.R(manager: FragmentManager, tag: String?) {
    show(manager, tag)
}
