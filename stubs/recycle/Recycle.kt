// Stands in for Glide's FactoryPools.Poolable and StateVerifier (whose setRecycled is package-private) as the merged
// ServiceHolder (Glide's FactoryPool) calls them; nothing in the app reaches that part.
package recycle

interface Recyclable {
    fun stateVerifier(): StateVerifier
}

class StateVerifier {
    @JvmField var released = false
}
