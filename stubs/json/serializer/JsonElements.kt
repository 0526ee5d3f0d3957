// Stands in for kotlinx-serialization-json's internal JsonElementSerializer and its JsonObject as
// the library files in json/serializer call them; nothing in the app reaches them.
package json.serializer

import T6.Serializer
import V6.SerialDescriptor
import W6.Decoder
import W6.Encoder

/**
 * Every member throws NotImplementedError here, unlike the library serializer, which encodes and
 * decodes JSON elements.
 */
internal object JsonElementSerializer : Serializer<Any?> {
    override val descriptor: SerialDescriptor
        get() = TODO()
    override fun deserialize(decoder: Decoder): Any? = TODO()
    override fun serialize(encoder: Encoder, value: Any?): Unit = TODO()
}

class JsonObjectHolder(val content: Map<String, Any?>) : Map<String, Any?> by content
