/*
 * Stands in for Kotlin's string concatenation (Intrinsics.stringPlus) under the shrunk name the
 * Alankar screen calls it by.
 */
package files

object FileNames {
    fun withPrefix(prefix: String?, name: String?): String = prefix + name
}
