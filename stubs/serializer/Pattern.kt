// Stands in for kotlinx-serialization's element descriptors as the library file
// app/serial/descriptors/SerialDescriptorBuilder.kt stores them; nothing in the app reaches it.
package serializer

import app.serial.descriptors.SerialDescriptor

interface Pattern<T> : SerialDescriptor
