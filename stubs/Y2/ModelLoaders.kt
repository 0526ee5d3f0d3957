// Stands in for Glide's ModelLoaderFactory, MultiModelLoaderFactory and ModelLoader as the library
// file broadcast/receiver/ReceiverBinding.kt implements and calls them; nothing in the app reaches
// it.
package Y2

interface ValueFactory<T>

interface FactoryRegistry {
    fun resolve(modelClass: Class<*>, dataClass: Class<*>): ValueFactory<*>
}

interface FactoryProvider {
    fun createFactory(resolver: FactoryRegistry): ValueFactory<*>
}
