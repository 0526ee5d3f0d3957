// Stands in for a Dagger factory of four providers (kind 13's delegate) and for ViewPager2's page
// accessibility provider (e = its ViewPager2), both of which the library parts of the merged
// app/ralrozo/db/TypedHolder.kt use under this name; nothing in the app reaches them.
package G2

class e_2(val a: Any?, val b: Any?, val c: Any?, val d: Any?, val kind: Int) {
    var e: Any? = null
}
