// Stands in for Glide's ArrayPool (e = get, i = put) as the library part of the merged
// app/ralrozo/db/TypedHolder.kt (StreamEncoder) calls it; nothing in the app reaches it.
package V2

interface f_2 {
    fun e(size: Int, arrayClass: Class<*>): Any
    fun i(array: Any)
}
