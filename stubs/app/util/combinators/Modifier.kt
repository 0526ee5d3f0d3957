// Stands in for Compose ui's Modifier, Modifier.Element and ComposedModifier as the library files in
// app/util/combinators call them; nothing in the app reaches them.
package app.util.combinators

interface WithMusicSpecs {
    fun <R : Any> fold(initialValue: R, operation: (R, Element) -> R): R
    fun matches(pattern: (Element) -> Boolean): Boolean
}

interface Element : WithMusicSpecs

interface Group : Element
