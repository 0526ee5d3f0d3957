// Stands in for Glide's ImageReader and BitmapResource as the
// merged DaoHolder (InputStreamImageReader, DrawableBytesTranscoder) calls them; nothing in the
// app reaches those parts.
package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

interface BitmapImageReader {
    fun finishRead()
    fun getOrientation(): Int
    fun getImageType(): ImageHeaderParser.ImageType
    fun decodeBitmap(options: BitmapFactory.Options): Bitmap?
}

object BitmapHolder {
    fun wrap(pool: BitmapPool, bitmap: Bitmap): Resource<*> = TODO()
}
