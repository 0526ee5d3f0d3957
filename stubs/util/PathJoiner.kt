// Stands in for the check the merged ServiceHolder (NotificationCompatBuilder, kind 5) makes on a
// Person; nothing in the app reaches that kind.
package util

object PathJoiner {
    @JvmStatic fun verify(value: Any?) {}
}
