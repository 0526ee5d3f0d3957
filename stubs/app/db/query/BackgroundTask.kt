// Stands in for androidx.loader's ModernAsyncTask as the merged QueryCallable (kind 0) calls it;
// nothing in the app reaches that kind.
package app.db.query

import java.util.concurrent.atomic.AtomicBoolean

abstract class BackgroundTask {
    val taskInvoked = AtomicBoolean()
    val cancelled = AtomicBoolean()
    abstract val worker: Worker
    abstract fun postResult(result: Any?)

    interface Worker {
        fun execute()
    }
}
