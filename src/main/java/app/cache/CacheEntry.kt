/*
 * Exposes the iterator's current entry as a mutable map entry whose setValue writes through to the
 * iterator's map, unless that map has changed since iteration began.
 */
package app.cache

import java.util.ConcurrentModificationException

class CacheEntry(
    private val iterator: CacheIterator
) : MutableMap.MutableEntry<Any?, Any?> {

    /**
     * Both key and value are captured once, at construction, and the !! throws if there is no
     * current entry then.
     */
    override val key: Any? = iterator.current!!.key
    private var currentValue: Any? = iterator.current!!.value
    override val value: Any?
        get() = currentValue

    override fun setValue(newValue: Any?): Any? {
        // The backing map must not have been modified since the iterator was created
        if (iterator.map.stateRecord().modification != iterator.modification) throw ConcurrentModificationException()

        val oldValue = value
        iterator.map.put(key, newValue)
        currentValue = newValue

        return oldValue
    }
}
