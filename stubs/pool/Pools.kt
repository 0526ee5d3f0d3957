// Stands in for Glide's BitmapPool as the merged DaoHolder (DrawableBytesTranscoder) passes it on;
// nothing in the app reaches that part.
package pool

interface BitmapStore
