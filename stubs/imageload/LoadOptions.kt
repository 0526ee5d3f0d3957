// Stands in for Glide's RequestOptions under the name the card adapter uses:
// cacheStrategy(s) = diskCacheStrategy(s), skipMemoryCache() = skipMemoryCache(true).
package imageload

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class LoadOptions : RequestOptions() {
    fun cacheStrategy(strategy: DiskCacheStrategy): RequestOptions = diskCacheStrategy(strategy)

    fun skipMemoryCache(): RequestOptions = skipMemoryCache(true)
}
