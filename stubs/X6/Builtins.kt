// Stands in for kotlinx-serialization's MapSerializer, String serializer and internal
// MapEntryDescriptor as the library files in json/serializer call them; nothing in the app reaches
// them.
package X6

import T6.Serializer
import V6.SerialDescriptor
import W6.Decoder
import W6.Encoder

class MapEntryDescriptor(val keyDescriptor: SerialDescriptor, val valueDescriptor: SerialDescriptor) {
    fun getElementIndex(name: String): Int = TODO()
    fun isElementOptional(index: Int): Boolean = TODO()
    fun getElementDescriptor(index: Int): SerialDescriptor = TODO()
    fun getElementAnnotations(index: Int): List<Annotation> = TODO()
}

object StringSerializer {
    val descriptor: SerialDescriptor
        get() = TODO()
}

class MapSerializer(val valueSerializer: Serializer<*>) {
    fun deserialize(decoder: Decoder): Map<String, Any?> = TODO()
    fun serialize(encoder: Encoder, value: Map<String, Any?>): Unit = TODO()
}
