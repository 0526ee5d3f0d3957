/*
 * Runs a block on the caller's own dispatcher, combined with a fresh TransactionElement and a
 * thread-local transaction id, then resumes the given continuation with the block's result.
 */
package app.database.support

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.withContext

/**
 * Runs the given [block] in a context bound to a new [TransactionElement] and resumes
 * [continuation] with its result.
 */
internal suspend fun <R> CoroutineScope.runInTransactionContext(
    database: AppDatabase,
    continuation: CancellableContinuation<R>,
    block: suspend CoroutineScope.() -> R
) {
    val dispatcher = coroutineContext[ContinuationInterceptor]!!
    val transactionElement = TransactionElement(dispatcher)
    // The thread-local value is the new element's identity hash, which ties the id to this one
    // element.
    val transactionContext = dispatcher +
        transactionElement +
        database.suspendingTransactionId.asContextElement(System.identityHashCode(transactionElement))
    // If the block throws, resume is skipped and the exception leaves this function.
    continuation.resume(withContext(transactionContext, block))
}
