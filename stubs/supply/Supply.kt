// Stands in for the Dagger providers of a Google datatransport factory as the merged
// ServiceHolder (kind 3, obtain) calls them; nothing in the app reaches that part.
package supply

interface ValueSource {
    fun obtain(): Any?
}

class SourceRef(@JvmField val source: ValueSource?)
