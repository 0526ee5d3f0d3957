// Stands in for javax.inject.Provider as the merged ResourceFactory (kind 3, a datatransport
// Dagger factory) implements and calls it; nothing in the app reaches that kind.
package dependency

interface DependencyProvider {
    fun provide(): Any
}
