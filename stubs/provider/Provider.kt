// Stands in for javax.inject.Provider as the merged ResourceFactory (kind 1, datatransport's
// SchemaManager_Factory) calls it; nothing in the app reaches that kind.
package provider

interface Provider {
    fun get(): Any
}
