/*
 * Stands in for Kotlin's string concatenation (Intrinsics.stringPlus) under the shrunk name the Tabla
 * screen calls it by.
 */
package notes

fun formatNote(prefix: String?, name: String?): String = prefix + name
