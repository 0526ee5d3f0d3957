/*
 * Serializes tasks through a single lock-guarded queue. execute wraps each command in a
 * TaskWrapper that also receives this executor, queues it, and starts it only if no task is
 * active. scheduleNext pops the next task into active and hands it to the underlying executor. The
 * mode chosen by the constructor changes only the TaskWrapper arguments and whether offer or add
 * enqueues, and both of those append to the tail of an unbounded ArrayDeque.
 */
package app.database.support

import executors.TaskExecutor
import tasks.TaskWrapper
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs submitted tasks one at a time on [executor], in the order they were submitted.
 */
class SerialExecutor private constructor(
    val executor: Executor,
    val mode: Int
) : Executor {
    constructor(executor: Executor) : this(executor, 0)

    constructor(executor: TaskExecutor) : this(executor, 1)

    val tasks = ArrayDeque<Runnable>()
    /**
     * Stays non-null after a task is handed off until scheduleNext finds the queue empty, so in
     * the meantime execute only queues.
     */
    var active: Runnable? = null
    val lock = Any()

    fun scheduleNext() {
        when (mode) {
            0 -> synchronized(lock) {
                val pollResult = tasks.poll()
                active = pollResult
                if (pollResult != null) {
                    executor.execute(pollResult)
                }
            }
            else -> synchronized(lock) {
                val pollResult = tasks.poll()
                active = pollResult
                if (pollResult != null) {
                    executor.execute(pollResult)
                }
            }
        }
    }

    override fun execute(command: Runnable) {
        when (mode) {
            0 -> {
                synchronized(lock) {
                    tasks.offer(
                        TaskWrapper(2, command, this)
                    )
                    if (active == null) {
                        scheduleNext()
                    }
                }
            }
            else -> {
                synchronized(lock) {
                    tasks.add(
                        TaskWrapper(11, this, command)
                    )
                    if (active == null) {
                        scheduleNext()
                    }
                }
            }
        }
    }
}
