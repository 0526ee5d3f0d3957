// Stands in for javax.inject.Provider and Dagger's DoubleCheck as the merged DaoHolder
// (loadOrFallback, a Dagger @Provides) implements and calls them; nothing in the app reaches that
// part.
package inject

interface InstanceProvider {
    fun loadOrFallback(): Any
}

class CachedProvider(private val provider: InstanceProvider) {
    /**
     * Calls the provider on every get, unlike Dagger's DoubleCheck, which keeps the first
     * instance.
     */
    fun get(): Any = provider.loadOrFallback()
}
