// Stands in for Glide's ImageReader as the merged ResourceFactory (kind 7,
// ParcelFileDescriptorImageReader) implements it; nothing in the app reaches that kind.
package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.load.ImageHeaderParser

interface BitmapReader {
    fun decodeBitmap(options: BitmapFactory.Options): Bitmap?
    fun releaseBuffers()
    fun getImageOrientation(): Int
    fun getImageType(): ImageHeaderParser.ImageType
}
