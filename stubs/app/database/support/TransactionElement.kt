// Stands in for room-ktx's internal TransactionElement as the library files in
// app/database/support call it; nothing in the app reaches them.
package app.database.support

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

class TransactionElement(val transactionDispatcher: ContinuationInterceptor) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement>
        get() = Key

    val referenceCount = AtomicInteger(0)
}
