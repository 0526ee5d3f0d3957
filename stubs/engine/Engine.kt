// Stands in for Glide's Resource, GifDrawableBytesTranscoder and BitmapPool as the merged
// DaoHolder (DrawableBytesTranscoder) calls them; nothing in the app reaches that part.
package engine

import transcode.ResourceConverter

interface HeldResource {
    fun get(): Any?
}

interface GifResourceTranscoder : ResourceConverter

interface BitmapPoolHandle
