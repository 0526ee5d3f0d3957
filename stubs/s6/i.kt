// Stands in for Kotlin's SuspendLambda, the base of a coroutine body, under the shrunk name that
// app/db/model/DatabasePrefetch.java extends; its body runs when invokeSuspend is called.
package s6

import q6.d_2

abstract class i(val arity: Int, val completion: d_2?) : d_2 {
    abstract fun create(obj: Any?, continuation: d_2): d_2

    abstract fun invokeSuspend(obj: Any?): Any?
}
