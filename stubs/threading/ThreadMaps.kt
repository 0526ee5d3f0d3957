// Stands in for Compose runtime's ThreadMap as the merged ServiceHolder (SnapshotThreadLocal)
// calls it; nothing in the app reaches that part.
package threading

/**
 * Searches and appends keys unsorted, unlike Compose's ThreadMap, which keeps keys sorted.
 */
class ThreadValueMap(@JvmField val keys: LongArray, @JvmField val values: Array<Any?>) {
    fun indexOf(id: Long): Int = keys.indexOf(id)

    fun withEntry(value: Any?, id: Long) = ThreadValueMap(keys + id, values + value)
}

object ThreadMaps {
    @JvmField val EMPTY = ThreadValueMap(LongArray(0), arrayOf())
}
