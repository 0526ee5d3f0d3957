// Stands in for fragment's SpecialEffectsController.Operation.State.from(View) as the library file
// broadcast/receiver/ReceiverBinding.kt calls it; nothing in the app reaches it.
package q6

import android.view.View

object ResultUtils {
    /**
     * Throws NotImplementedError here, unlike the fragment library, which maps the view's
     * visibility to a state.
     */
    fun stateOf(view: View): Int = TODO()
}
