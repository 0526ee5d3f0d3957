// Stands in for a Dagger-generated holder of providers that the library constructor (kind 13, a
// Dagger component) of the merged app/ralrozo/db/TypedHolder.kt fills; nothing in the app reaches
// it.
package A

class m_2 {
    var a: Any? = null
    var b: Any? = null
    var c: Any? = null
    var d: Any? = null
    var e: Any? = null
    var f: Any? = null
    var q: Any? = null
}
