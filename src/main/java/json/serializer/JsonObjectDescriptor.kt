/*
 * Describes a JSON object to the serialization framework as a map of string keys to JSON elements.
 * Element index lookups and element descriptors come from a map-entry descriptor. Names,
 * optionality and annotations get fixed answers.
 */
package json.serializer

import C6.ViewClicks
import V6.KindValues
import V6.SerialDescriptor
import X6.MapEntryDescriptor
import X6.StringSerializer

internal object JsonObjectDescriptor : SerialDescriptor {

    val delegate = MapEntryDescriptor(
        StringSerializer.descriptor,
        JsonElementSerializer.descriptor
    )

    override val serialName: String = "kotlinx.serialization.json.JsonObject"

    override val kind: ViewClicks
        get() = KindValues.MAP

    override val elementsCount: Int = 2
    /**
     * An element's name is its index as text, so index 0 gives "0".
     */
    override fun getElementName(index: Int): String = index.toString()
    override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)
    override fun isElementOptional(index: Int): Boolean {
        delegate.isElementOptional(index)
        return false
    }
    override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)
    override fun getElementAnnotations(index: Int): List<Annotation> {
        delegate.getElementAnnotations(index)
        return emptyList()
    }
    override val isNullable: Boolean get() = false
    override val isInline: Boolean get() = false
}
