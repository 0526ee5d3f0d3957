// Stands in for Glide's FactoryPools.Poolable, Resetter, Factory and StateVerifier as the merged
// ServiceHolder (Glide's FactoryPool) calls them; nothing in the app reaches that part.
package recycle

interface Recyclable {
    fun stateVerifier(): StateVerifier
}

class StateVerifier {
    @JvmField var released = false
}

interface StateResetter {
    fun reset(instance: Any)
}

interface ObjectCreator {
    fun create(): Any
}
