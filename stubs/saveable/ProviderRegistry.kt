// Stands in for Compose's SaveableStateRegistryImpl as the merged ResourceFactory (unregister)
// calls it; nothing in the app reaches that part.
package saveable

interface ProviderRegistry {
    val providers: MutableMap<String, MutableList<() -> Any?>>
}
