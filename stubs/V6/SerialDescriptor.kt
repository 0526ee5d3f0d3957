// Stands in for kotlinx-serialization's SerialDescriptor and StructureKind as the library files in
// json/serializer implement and call them; nothing in the app reaches them.
package V6

import C6.ViewClicks

interface SerialDescriptor {
    val serialName: String
    val kind: ViewClicks
    val elementsCount: Int
    val isNullable: Boolean
    val isInline: Boolean
    fun getElementName(index: Int): String
    fun getElementIndex(name: String): Int
    fun getElementDescriptor(index: Int): SerialDescriptor
    fun getElementAnnotations(index: Int): List<Annotation>
    fun isElementOptional(index: Int): Boolean
}

object KindValues {
    val MAP: ViewClicks = object : ViewClicks() {}
}
