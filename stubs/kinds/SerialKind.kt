// Stands in for kotlinx-serialization's SerialKind as the library file
// app/serial/descriptors/PluginSerialDescriptor.kt uses it; nothing in the app reaches it.
package kinds

abstract class SerialKind
