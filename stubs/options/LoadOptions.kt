// Stands in for Glide's Options as the merged DaoHolder (DrawableBytesTranscoder) passes it on;
// nothing in the app reaches that part.
package options

interface LoadOptions
