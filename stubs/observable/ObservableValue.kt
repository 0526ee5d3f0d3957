// Stands in for Compose's State as the merged ResourceFactory (kind 2,
// TypefaceDirtyTrackerLinkedList) reads it; nothing in the app reaches that kind.
package observable

interface ObservableValue {
    val value: Any?
}
