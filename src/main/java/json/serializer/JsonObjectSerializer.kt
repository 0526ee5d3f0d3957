/*
 * Reads and writes a JSON object through a map serializer of JSON elements, after IoUtils checks
 * the decoder or encoder. It wraps the decoded map in a JsonObjectHolder.
 */
package json.serializer

import T6.Serializer
import W6.Decoder
import W6.Encoder
import X6.MapSerializer
import a4.IoUtils
import V6.SerialDescriptor

/**
 * Serializer for [JsonObjectHolder] that delegates to [MapSerializer].
 */
internal object JsonObjectSerializer : Serializer<JsonObjectHolder> {

    override val descriptor: SerialDescriptor = JsonObjectDescriptor

    override fun deserialize(decoder: Decoder): JsonObjectHolder {

        IoUtils.checkDecoder(decoder)
        val rawMap = MapSerializer(JsonElementSerializer)
            .deserialize(decoder)

        return JsonObjectHolder(rawMap)
    }

    override fun serialize(encoder: Encoder, value: JsonObjectHolder) {
        IoUtils.checkEncoder(encoder)
        // The holder itself is passed as the map value.
        MapSerializer(JsonElementSerializer)
            .serialize(encoder, value)
    }
}
