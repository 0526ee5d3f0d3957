// Stands in for androidx.core's Pools.Pool as the merged ServiceHolder (Glide's FactoryPool)
// implements and calls it; nothing in the app reaches that part.
package pools

interface ObjectPool {
    fun acquire(): Any?
    fun release(instance: Any): Boolean
}
