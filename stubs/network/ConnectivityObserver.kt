// Stands in for Coil's NetworkObserver as the merged ResourceFactory (kind 10) implements it;
// nothing in the app reaches that kind.
package network

interface ConnectivityObserver {
    fun isOnline(): Boolean
    fun shutdown()
}
