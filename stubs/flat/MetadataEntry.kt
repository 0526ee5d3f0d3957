// Stands in for emoji2's flatbuffer MetadataItem as the merged DaoHolder (EmojiProcessor) reads
// it; nothing in the app reaches that part.
package flat

interface MetadataEntry {
    val buffer: Any
    val position: Int
    fun fieldOffset(vtableOffset: Int): Int
}
