// Stands in for kotlinx-serialization's internal CachedNames and compactArray as the library file
// app/serial/descriptors/PluginSerialDescriptor.kt calls them; nothing in the app reaches it.
package support

import app.serial.descriptors.SerialDescriptor

interface ElementNames {
    val elementNameSet: Set<String>
}

fun List<SerialDescriptor>.toDescriptorArray(): Array<SerialDescriptor> = toTypedArray()
