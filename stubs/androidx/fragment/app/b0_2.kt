// Stands in for fragment's SpecialEffectsController.Operation (a = final state, e = pending
// cancellation signals, b() = complete, fragment.mView) as the library file
// broadcast/receiver/ReceiverBinding.kt calls it; nothing in the app reaches it.
package androidx.fragment.app

import android.view.View
import androidx.core.os.CancellationSignal

interface OperationFragment {
    val mView: View
}

abstract class b0_2 {
    abstract val fragment: OperationFragment
    abstract val a: Int
    abstract val e: MutableSet<CancellationSignal>
    abstract fun b()
}
