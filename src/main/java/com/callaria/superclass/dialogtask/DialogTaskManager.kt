/*
 * Runs dialog tasks in the order they were added and shows their dialogs one at a time, only from
 * the queue head. startTask queues a task, observes its state and launches its run. Each state
 * change retries pending tasks and may show the head, and FINISH removes the task so the next head
 * can show. Nothing is shown until startShow is called.
 */
package com.callaria.superclass.dialogtask

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.callaria.superclass.base.logger.MyLogger
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.launch

object DialogTaskManager {

    private const val TAG = "DialogTaskManager"

    private val taskQueue = LinkedList<DialogTask>()
    private val pendingTasks = LinkedHashSet<DialogTask>()

    private val lock = ReentrantLock()

    @Volatile
    private var showStarted = false

    private var dialogShown = false

    /**
     * Tasks that ask to wait go into pendingTasks and are retried on later state changes. Other
     * tasks run only from NOT_START, passing through RUNNING to RUN_END.
     */
    private suspend fun runTask(task: DialogTask) {
        if (task.needPending()) {
            MyLogger.d(TAG, "$task need pending")
            lock.lock()
            pendingTasks.add(task)
            lock.unlock()
        } else if (task.stateLiveData.value == DialogTask.NOT_START) {
            MyLogger.d(TAG, "$task run")
            task.setState(DialogTask.RUNNING)
            task.run()
            task.setState(DialogTask.RUN_END)
        }
    }

    private fun tryShow(task: DialogTask) {
        // A SHOW_ALWAYS task ignores dialogShown; a default task shows only if no task has reached
        // SHOWING yet. If it is skipped or show returns false, it finishes at once, which removes
        // it and lets the next head try.
        if (task.showType == DialogTask.SHOW_ALWAYS || (task.showType == DialogTask.SHOW_IF_NO_DIALOG_SHOWN_BEFORE && !dialogShown)) {
            if (task.show()) {
                MyLogger.d(TAG, "$task showing")
                task.setState(DialogTask.SHOWING)
                return
            }
        }
        MyLogger.d(TAG, "$task finish")
        task.notifyFinish()
    }

    private suspend fun tryRunPendingTasks() {
        lock.lock()
        try {
            val cloneSet = LinkedHashSet<DialogTask>()
            for (task in pendingTasks) {
                cloneSet.add(task)
            }
            val it = cloneSet.iterator()
            // Tasks that ran are collected here and removed from pendingTasks after the loop, not
            // during it.
            val runTasks = LinkedHashSet<DialogTask>()
            while (it.hasNext()) {
                val pendingTask = it.next()
                if (pendingTask.needPending()) {
                    MyLogger.d(TAG, "pending $pendingTask continue pending")
                } else if (pendingTask.stateLiveData.value == DialogTask.NOT_START) {
                    runTasks.add(pendingTask)
                    MyLogger.d(TAG, "pending $pendingTask run")
                    pendingTask.setState(DialogTask.RUNNING)
                    pendingTask.run()
                    pendingTask.setState(DialogTask.RUN_END)
                }
            }
            pendingTasks.removeAll(runTasks)
        } finally {
            lock.unlock()
        }
    }

    private fun showHeadIfReady() {
        if (!showStarted) {
            return
        }
        val headTask = taskQueue.peek()
        // A later task that ends its run first has to wait. With queue [A, B] and B at RUN_END,
        // nothing shows until A finishes and B becomes head.
        if (headTask != null && headTask.stateLiveData.value == DialogTask.RUN_END) {
            MyLogger.d(TAG, "head->$headTask run end, try show")
            tryShow(headTask)
        }
    }

    private suspend fun onTaskStateChange(state: Int, task: DialogTask) {
        MyLogger.d(TAG, "$task state change = $state")
        // 任务状态变化时，尝试执行 pending 任务
        tryRunPendingTasks()
        when (state) {
            DialogTask.RUN_END -> {
                showHeadIfReady()
            }
            DialogTask.SHOWING -> {
                dialogShown = true
            }
            DialogTask.FINISH -> {
                MyLogger.d(TAG, "$task finish, remove from tasks, current head = ${taskQueue.peek()}")
                taskQueue.remove(task)
                task.release()
                // 队列中头部任务消除，尝试展示新的头部任务
                showHeadIfReady()
            }
            else -> {}
        }
    }

    /**
     * Releases every queued task and clears both flags, so the next round starts with nothing
     * shown.
     */
    fun release() {
        lock.lock()
        pendingTasks.clear()
        lock.unlock()

        for (task in taskQueue) {
            task.release()
        }
        taskQueue.clear()
        showStarted = false
        dialogShown = false
    }

    fun startShow() {
        MyLogger.d(TAG, "start show")
        showStarted = true
        showHeadIfReady()
    }

    fun startTask(task: DialogTask, lifecycleOwner: LifecycleOwner) {
        // Tasks are queued in the order startTask is called, and that is the order in which their
        // dialogs can show.
        taskQueue.offer(task)
        task.stateLiveData.observe(lifecycleOwner) {
            lifecycleOwner.lifecycle.coroutineScope.launch {
                onTaskStateChange(it, task)
            }
        }
        lifecycleOwner.lifecycle.coroutineScope.launch { runTask(task) }
    }
}
