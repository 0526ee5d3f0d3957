/*
 * Collects a descriptor's elements in order. Names, patterns, annotations and optional flags are
 * kept in parallel lists that share one index per element. addElement rejects any name already
 * added.
 */
package app.serial.descriptors

import serializer.Pattern

internal class SerialDescriptorBuilder(@PublishedApi internal val serialName: String) {

    val elementNames = ArrayList<String>()

    val elementNameSet = HashSet<String>()

    val elementValues = ArrayList<serializer.Pattern<*>>()

    val elementAnnotations = ArrayList<List<Annotation>>()

    var annotations = emptyList<Annotation>()

    val elementOptionals = ArrayList<Boolean>()

    fun addElement(name: String, value: Pattern<*>) {
        val annotations = emptyList<Annotation>()
        // require throws IllegalArgumentException before any list changes, so a duplicate name
        // leaves the lists aligned.
        require(elementNameSet.add(name)) { "Element with name '$name' is already registered in $serialName" }
        elementNames.add(name)
        elementValues.add(value)
        elementAnnotations.add(annotations)
        elementOptionals.add(false)
    }
}
