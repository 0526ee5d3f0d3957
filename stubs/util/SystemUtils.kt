/*
 * Stands in for Kotlin's string concatenation (Intrinsics.stringPlus) under the shrunk name the Raag
 * screen calls it by.
 */
package util

object SystemUtils {
    fun concat(prefix: String?, name: String?): String = prefix + name
}
