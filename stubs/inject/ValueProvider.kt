// Stands in for javax.inject.Provider as the merged ServiceHolder (default get) calls it;
// nothing in the app reaches that part.
package inject

interface ValueProvider {
    fun get(): Any?
}
