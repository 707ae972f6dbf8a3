/*
 * Runs download jobs in priority order. execute wraps each command in a Task, and the
 * PriorityBlockingQueue sorts tasks by DownloadPriority first, then by submission number.
 */
package com.teldafen.mobile.meipai.gift.down

import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * 按优先级执行下载任务的线程池；同优先级按提交顺序(fifo)或倒序执行
 */
class PriorityExecutor(poolSize: Int, private val fifo: Boolean) : ThreadPoolExecutor(
        poolSize, poolSize, 1, TimeUnit.SECONDS, PriorityBlockingQueue<Runnable>()) {

    private val seq = AtomicLong()

    override fun execute(command: Runnable) {
        // A command that is not a PriorityRunnable runs at NORMAL.
        val priority = (command as? PriorityRunnable)?.mDownloadPriority ?: DownloadPriority.NORMAL
        val order = seq.getAndIncrement()
        (command as? PriorityRunnable)?.SEQ = order
        // Negating the number puts later submissions first when fifo is false: submissions 3 and 5
        // become -3 and -5, and -5 sorts first.
        super.execute(Task(command, priority, if (fifo) order else -order))
    }

    private class Task(val runnable: Runnable, val priority: DownloadPriority, val order: Long) : Runnable, Comparable<Task> {
        override fun run() = runnable.run()

        override fun compareTo(other: Task): Int =
                if (priority != other.priority) priority.compareTo(other.priority) else order.compareTo(other.order)
    }
}
