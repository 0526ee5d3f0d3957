// Stands in for kotlinx-serialization's KSerializer as the library files in json/serializer
// implement it; nothing in the app reaches them.
package T6

import V6.SerialDescriptor
import W6.Decoder
import W6.Encoder

interface Serializer<T> {
    val descriptor: SerialDescriptor
    fun deserialize(decoder: Decoder): T
    fun serialize(encoder: Encoder, value: T)
}
