// Stands in for Compose runtime's MainThreadId as the merged ServiceHolder (SnapshotThreadLocal)
// reads it; nothing in the app reaches that part.
package platform

object MainThread {
    /**
     * Takes the id of whichever thread first touches this object, which need not be Android's main
     * thread.
     */
    @JvmField val id: Long = Thread.currentThread().id
}
