// Stands in for Glide's GifDrawableBytesTranscoder as the merged
// DaoHolder (DrawableBytesTranscoder) holds it; nothing in the app reaches that part.
package engine

import transcode.ResourceConverter

interface GifResourceTranscoder : ResourceConverter
