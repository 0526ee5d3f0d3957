// Stands in for core's AccessibilityViewCommand (b = perform) as the library part of the merged
// app/ralrozo/db/TypedHolder.kt (ViewPager2's page-forward command) implements it; nothing in the
// app reaches it.
package k1

import android.view.View

interface x {
    fun b(view: View): Boolean
}
