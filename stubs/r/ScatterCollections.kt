// Stands in for collection's MutableScatterMap, MutableScatterSet and ScatterMap's EmptyGroup (t_2.a),
// which the collection on the classpath (1.1.0) lacks, as the library kind 8 of the merged
// app/ralrozo/db/TypedHolder.kt (Compose's ScopeMap) calls them; nothing in the app reaches that kind.
package r

object t_2 {
    val a = longArrayOf(-0x7f7f7f7f7f7f7f01L, -1L)
}

/**
 * Every call here throws NotImplementedError, unlike collection's MutableScatterMap, which
 * implements them.
 */
class MutableScatterMap<K, V> {
    val metadata: LongArray = t_2.a
    val keys: Array<Any?> = arrayOfNulls(0)
    val values: Array<Any?> = arrayOfNulls(0)
    fun findInsertIndex(key: K): Int = TODO()
    operator fun get(key: K): V? = TODO()
    fun remove(key: K): V? = TODO()
    fun removeValueAt(index: Int): V? = TODO()
}

class MutableScatterSet<E> {
    val metadata: LongArray = t_2.a
    val elements: Array<Any?> = arrayOfNulls(0)
    fun add(element: E): Boolean = TODO()
    fun remove(element: E): Boolean = TODO()
    fun isEmpty(): Boolean = TODO()
    fun removeElementAt(index: Int): Unit = TODO()
}
