// Stands in for Compose's NestedScrollConnection and its modifier-local key as the merged
// DaoHolder (nested scroll parent lookup) calls them; nothing in the app reaches that part.
package scroll

import unit.FlingVelocity

interface ScrollConnection {
    suspend fun onPreFling(available: FlingVelocity): FlingVelocity
    suspend fun onPostFling(consumed: FlingVelocity, available: FlingVelocity): FlingVelocity
}

object ScrollLocals {
    val ParentConnectionKey = Any()
}
