// Stands in for Dagger's DoubleCheck.provider as the library constructor (kind 13, a Dagger
// component) of the merged app/ralrozo/db/TypedHolder.kt calls it; nothing in the app reaches it.
package T4

import supply.SourceRef
import supply.ValueSource

object f_2 {
    fun b(provider: Any?): SourceRef = SourceRef(provider as? ValueSource)
}
