// Stands in for emoji2's MetadataRepo as the merged DaoHolder (EmojiProcessor) reads it; nothing
// in the app reaches that part.
package emoji

interface MetadataRepository {
    val rootNode: Any
}
