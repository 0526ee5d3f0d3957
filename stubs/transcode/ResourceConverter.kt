// Stands in for Glide's ResourceTranscoder as the merged DaoHolder (DrawableBytesTranscoder)
// implements and calls it; nothing in the app reaches that part.
package transcode

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource

interface ResourceConverter {
    fun transcodeDrawable(original: Resource<*>, options: Options): Resource<*>?
}
