// Stands in for Compose's LruCache and androidx.collection's SimpleArrayMap (with its shared empty
// arrays) as the merged DaoHolder (AsyncTypefaceCache) calls them; nothing in the app reaches
// that part.
package collection

class BoundedCache {
    private val map = LinkedHashMap<Any, Any?>()
    fun get(key: Any): Any? = map[key]
    fun put(key: Any, value: Any?) = map.put(key, value)
}

class ArrayCache {
    var hashes = IntArray(0)
    var entries = arrayOf<Any?>()
    /**
     * Put never changes size, hashes or entries here, unlike SimpleArrayMap.
     */
    var size = 0
    private val map = HashMap<Any, Any?>()
    fun get(key: Any): Any? = map[key]
    fun put(key: Any, value: Any?) = map.put(key, value)
}

object ArrayDefaults {
    val hashes = IntArray(0)
    val entries = arrayOf<Any?>()
}
