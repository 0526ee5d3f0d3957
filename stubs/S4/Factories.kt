// Stands in for the Dagger factories, module and delegate providers that the library constructor
// (kind 13, a Dagger component) of the merged app/ralrozo/db/TypedHolder.kt wires together;
// nothing in the app reaches it.
package S4

import parts.PartSource

class u0_2

class v0_2(val module: u0_2)

class i0_2() : PartSource {
    var b: Any? = null

    constructor(provider: Any?) : this() {
        b = provider
    }
}

class q_2(val first: Any?, val second: Any?, val kind: Int)

class F_2(val first: Any?, val kind: Int)

class x(val first: Any?, val kind: Int)

class C_2(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val kind: Int)

class n_2(
    val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?,
    val sixth: Any?, val seventh: Any?, val eighth: Any?, val ninth: Any?, val kind: Int
)

class f0_2 {
    var a_3: Any? = null
    var b: Any? = null
    var c: Any? = null
    var d: Any? = null
    var e: Any? = null
    var f: Any? = null
}

object N_2 {
    val b: Any? = null
    val c: Any? = null
    val d: Any? = null
    val e: Any? = null
}
