/*
 * Predicate that is true for every Element that isn't a Group.
 */
package app.util.combinators

val NonGroupFilter: (Element) -> Boolean = { ! (it is Group)}
