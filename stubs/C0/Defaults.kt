// Stands in for the default delegate that the library kinds of the merged
// app/ralrozo/db/TypedHolder.kt get from C0.h(); nothing in the app reaches them.
package C0

fun h(): Any? = TODO()
