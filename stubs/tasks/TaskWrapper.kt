// Stands in for the merged runnable that the library file app/database/support/SerialExecutor.kt
// queues (the command, then the executor's next task); nothing in the app reaches it.
package tasks

import app.database.support.SerialExecutor

class TaskWrapper(private val kind: Int, private val first: Any, private val second: Any) : Runnable {
    override fun run() {
        val command = (if (kind == 2) first else second) as Runnable
        val executor = (if (kind == 2) second else first) as SerialExecutor
        try {
            command.run()
        } finally {
            executor.scheduleNext()
        }
    }
}
