// Stands in for Compose's Font, PlatformFontLoader and AsyncTypefaceCache.Key/AsyncTypefaceResult
// as the merged DaoHolder (AsyncTypefaceCache) calls them; nothing in the app reaches that part.
package font

interface TypefaceQuery

interface FontSourceLoader

interface FontLoadBlock {
    suspend operator fun invoke(): Any?
}

data class CacheKey(val query: TypefaceQuery)

class CachedValue(val value: Any?)
