// Stands in for javax.inject.Provider as the merged ResourceFactory (kind 1, datatransport's
// SchemaManager_Factory) implements it; nothing in the app reaches that kind.
package factory

interface InstanceFactory {
    fun get(): Any
}
