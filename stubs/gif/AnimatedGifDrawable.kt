// Stands in for Glide's GifDrawable as the merged DaoHolder (DrawableBytesTranscoder) tests for it;
// nothing in the app reaches that part.
package gif

interface AnimatedGifDrawable
