// Stands in for Glide's Encoder (b_2.g = encode) and Options (h) as the library part of the merged
// app/ralrozo/db/TypedHolder.kt (StreamEncoder) implements them; nothing in the app reaches it.
package S2

import java.io.File

class h

interface b_2 {
    fun g(data: Any, file: File, options: h): Boolean
}
