// Stands in for the task executor type the library file app/database/support/SerialExecutor.kt
// accepts; nothing in the app reaches it.
package executors

import java.util.concurrent.Executor

interface TaskExecutor : Executor
