// Stands in for Glide's BitmapBytesTranscoder as the merged DaoHolder (DrawableBytesTranscoder)
// holds it; nothing in the app reaches that part.
package bytes

import transcode.ResourceConverter

interface BitmapResourceTranscoder : ResourceConverter
