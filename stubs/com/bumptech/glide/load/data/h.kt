// Stands in for Glide's InputStreamRewinder (b = its buffered stream) as the merged DaoHolder
// (InputStreamImageReader) reads it; nothing in the app reaches that part.
package com.bumptech.glide.load.data

class h(val b: Any)
