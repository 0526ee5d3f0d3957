// Stands in for Dagger's Preconditions.checkNotNullFromProvides as the merged DaoHolder
// (loadOrFallback) calls it; nothing in the app reaches that part.
package util

object Common {
    /**
     * Throws IllegalStateException on null, unlike Dagger, which throws NullPointerException.
     */
    fun ensureProvided(value: Any?) = checkNotNull(value)
}
