/*
 * Fold step that joins elements with commas: starting from "", a then b give "a, b".
 */
package app.util.combinators

val ListJoiner: (String, Element) -> String = { b, pattern ->
    if (b.length == 0) pattern.toString()
    else "$b, $pattern"
}
