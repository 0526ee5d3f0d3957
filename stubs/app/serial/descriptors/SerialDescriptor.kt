// Stands in for kotlinx-serialization's SerialDescriptor as the library files in
// app/serial/descriptors implement and call it; nothing in the app reaches them.
package app.serial.descriptors

import kinds.SerialKind

interface SerialDescriptor {
    val serialName: String
    val kind: SerialKind
    val elementsCount: Int
    val isNullable: Boolean
    val isInline: Boolean
    fun getElementName(index: Int): String
    fun getElementIndex(name: String): Int
    fun getElementDescriptor(index: Int): SerialDescriptor
    fun getElementAnnotations(index: Int): List<Annotation>
    fun isElementOptional(index: Int): Boolean
}
