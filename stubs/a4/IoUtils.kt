// Stands in for kotlinx-serialization-json's decoder/encoder checks as the library file
// json/serializer/JsonObjectSerializer.kt calls them; nothing in the app reaches it.
package a4

import W6.Decoder
import W6.Encoder

object IoUtils {
    fun checkDecoder(decoder: Decoder): Unit = TODO()
    fun checkEncoder(encoder: Encoder): Unit = TODO()
}
