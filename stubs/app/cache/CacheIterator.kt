// Stands in for Compose runtime's StateMapMutableIterator (and the SnapshotStateMap and state record
// it reads) as the library file app/cache/CacheEntry.kt calls them; nothing in the app reaches it.
package app.cache

interface CacheIterator {
    val map: StateMap
    val current: Map.Entry<Any?, Any?>?
    val modification: Int
}

interface StateMap {
    fun stateRecord(): StateRecord
    fun put(key: Any?, value: Any?): Any?
}

interface StateRecord {
    val modification: Int
}
