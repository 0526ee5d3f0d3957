// Stands in for kotlinx-serialization's SerialKind as the library file
// json/serializer/JsonObjectDescriptor.kt uses it; nothing in the app reaches it.
package C6

abstract class ViewClicks
