// Stands in for Coil's SystemCallbacks as the merged ResourceFactory (kind 10, Coil's
// RealNetworkObserver) calls it; nothing in the app reaches that kind.
package callbacks

import java.lang.ref.WeakReference

abstract class ConnectivityCallbacks {
    abstract val owner: WeakReference<*>
    var isOnline = true
    abstract fun shutdown()
}
