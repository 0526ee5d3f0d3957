// Stands in for javax.inject.Provider as the merged ServiceHolder implements it (datatransport's
// CreationContextFactory factory); nothing in the app reaches that part.
package di

interface InstanceFactory {
    fun get(): Any?
}
