/*
 * Joins two WithMusicSpecs into one. fold visits the first part's elements and then the second's;
 * matches holds only when both parts match; equality compares both parts in order.
 */
package app.util.combinators

class CombinedMatcher(
    private val first: WithMusicSpecs,
    private val second: WithMusicSpecs
) : WithMusicSpecs {
    override fun <Tno: Any> fold(initialValue: Tno, operation: (Tno, Element) -> Tno): Tno =
        second.fold(first.fold(initialValue, operation), operation)

    override fun matches(pattern: (Element) -> Boolean): Boolean =
        first.matches(pattern) && second.matches(pattern)

    override fun equals(other: Any?): Boolean =
        (other is CombinedMatcher) && first == other.first && second == other.second

    override fun hashCode(): Int =
        first.hashCode() + (31 * second.hashCode())

    /**
     * Prints the elements comma-separated inside brackets, such as [a, b].
     */
    override fun toString(): String = "[${this.fold("", ListJoiner)}]"
}
