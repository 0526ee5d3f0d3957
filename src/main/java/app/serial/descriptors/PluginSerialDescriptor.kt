/*
 * Describes a serialized type as a fixed list of named elements. At construction it reads the
 * element names, descriptors, annotations and optional flags from a SerialDescriptorBuilder into
 * arrays, and it builds a map from name to index. Lookups then go by index into those arrays or by
 * name through the map. elementCount is taken as given rather than from the builder, so every
 * index from 0 until it must exist in the builder's lists.
 */
package app.serial.descriptors

import kinds.SerialKind

import support.ElementNames
import support.toDescriptorArray

internal class PluginSerialDescriptor(
    override val serialName: String,
    override val kind: SerialKind,
    val elementCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: SerialDescriptorBuilder
) : SerialDescriptor, ElementNames {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PluginSerialDescriptor) return false
        if (serialName != other.serialName) return false
        if (!other.typeParameterDescriptors.contentEquals(typeParameterDescriptors)) return false
        if (elementsCount != other.elementsCount) return false
        // Elements are compared shallowly, by the serial name and kind of each element descriptor;
        // element names and annotations are not compared.
        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
            if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
        }
        return true
    }

    /**
     * Computed once, on first use; it covers only fields that equals also checks, so equal
     * descriptors hash alike.
     */
    private val hashCodeLazy: Lazy<Int> = lazy { 31 * serialName.hashCode() + typeParameterDescriptors.contentHashCode() }

    override fun hashCode(): Int = hashCodeLazy.value

    /**
     * For example, serial name Point with elements x and y of serial name kotlin.Int prints
     * Point(x: kotlin.Int, y: kotlin.Int).
     */
    override fun toString(): String = (0 until elementCount)
        .joinToString(", ", prefix = "$serialName(", postfix = ")") { index ->
            getElementName(index) + ": " + getElementDescriptor(index).serialName
        }


    val annotations: List<Annotation> = builder.annotations

    override val elementsCount: Int
        get() = elementCount

    override fun getElementIndex(name: String): Int {
        // -3 marks a name that belongs to no element
        return indexByName[name] ?: -3
    }

    /**
     * This and the other index lookups throw ArrayIndexOutOfBoundsException outside 0 until
     * elementsCount.
     */
    override fun getElementName(index: Int): String {
        return elementNames[index]
    }

    override val elementNameSet: Set<String> = builder.elementNames.toHashSet()

    // private data
    private val elementNames: Array<String> = builder.elementNames.toTypedArray()
    private val elementDescriptors: Array<SerialDescriptor> = builder.elementValues.toDescriptorArray()
    private val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    private val elementOptional = builder.elementOptionals.toBooleanArray()
    /**
     * If a name were repeated, its last index would win.
     */
    private val indexByName = elementNames.withIndex().associate { (index, name) -> name to index }
    private val typeParameterDescriptors: Array<SerialDescriptor> = typeParameters.toDescriptorArray()

    override val isNullable: Boolean
        get() = false

    override val isInline: Boolean
        get() = false

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return elementDescriptors[index]
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        return elementAnnotations[index]
    }

    override fun isElementOptional(index: Int): Boolean {
        return elementOptional[index]
    }
}
