// Stands in for Compose's ModifierLocalReadScope as the merged DaoHolder (nested scroll parent
// lookup) calls it; nothing in the app reaches that part.
package modifier

interface LocalReader {
    fun read(key: Any): Any?
}
