// Stands in for Glide's ResourceTranscoder as the merged DaoHolder (DrawableBytesTranscoder)
// implements and calls it; nothing in the app reaches that part.
package transcode

import engine.HeldResource
import options.LoadOptions

interface ResourceConverter {
    fun transcodeDrawable(original: HeldResource, options: LoadOptions): HeldResource?
}
