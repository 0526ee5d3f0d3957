// Stands in for Glide's DiskCacheStrategy constants under the name the card adapter uses.
package cache

import com.bumptech.glide.load.engine.DiskCacheStrategy

object CacheStrategy {
    val CARD_IMAGES: DiskCacheStrategy = DiskCacheStrategy.NONE
}
