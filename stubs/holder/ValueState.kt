// Stands in for Compose's State as the merged ResourceFactory (hasChanged) reads it; nothing in
// the app reaches that part.
package holder

interface ValueState {
    val value: Any?
}
