// Stands in for Guava's MoreObjects.ToStringHelper.ValueHolder as the merged ResourceFactory
// (kind 5) links it; nothing in the app reaches that kind.
package app.db.repository

class ValueHolder(val kind: Int, val omitted: Boolean) {
    var value: Any? = null
    var next: Any? = null
}
