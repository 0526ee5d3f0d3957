/*
 * Wraps a block in beginTransaction and endTransaction while counting uses of the
 * TransactionElement that runInTransactionContext puts in the context; the !! fails when no such
 * element is present.
 */
package app.database.support

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the given [block] inside a database transaction, keeping the reference count of the
 * current [TransactionElement] balanced.
 */
internal suspend fun <R> CoroutineScope.runInTransaction(
    database: AppDatabase,
    block: suspend () -> R
): R {
    val transaction = coroutineContext[TransactionElement.Key]!!
    transaction.referenceCount.incrementAndGet()
    try {
        database.beginTransaction()
        try {
            val result = block()
            // Reached only when block returns normally, so a block that throws ends the
            // transaction without this mark.
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    } finally {
        val refCount = transaction.referenceCount.decrementAndGet()
        // This also runs when beginTransaction throws; an exception thrown here replaces any
        // exception already in flight.
        if (refCount < 0) {
            throw IllegalStateException("Transaction was never started or was already released.")
        }
    }
}
