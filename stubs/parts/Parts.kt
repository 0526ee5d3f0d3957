// Stands in for the parts a Google datatransport Dagger factory assembles, as the merged
// ServiceHolder (kind 3, obtain) calls them; nothing in the app reaches that part.
package parts

import supply.SourceRef
import supply.ValueSource

interface PartSource

interface LeadingPart

interface TrailingPart

class SourceLink(@JvmField val source: ValueSource, @JvmField val kind: Int) : ValueSource {
    override fun obtain(): Any? = source.obtain()
}

class PartBundle(@JvmField val leading: LeadingPart, @JvmField val link: SourceRef, @JvmField val trailing: TrailingPart)
