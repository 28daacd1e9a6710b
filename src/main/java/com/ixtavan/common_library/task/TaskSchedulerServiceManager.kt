/*
 * Runs graphs of NodeTask objects. Each root starts in its own IO coroutine scope whose handler
 * logs uncaught exceptions. Each node then starts its children when it ends. Cancelling goes
 * through NodeTask.cancel and not through the scope.
 */
package com.ixtavan.common_library.task

import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskSchedulerServiceManager {
    companion object {
        private const val TAG = "TaskSchedulerServiceManager"
    }

    fun execute(rootTask: NodeTask) {
        XLog.d(TAG, "execute -> ${rootTask.javaClass.simpleName}")
        // The scope is not kept anywhere. CoroutineScope adds a plain Job, so an exception in one
        // node's run is logged and also cancels the other coroutines of that graph.
        CoroutineScope(Dispatchers.IO + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "error = ${exception.message}")
            }

        }).launch {
            rootTask.startRun(this)
        }
    }

    /**
     * Starts each root task of the list; the tasks linked to them by apply start as their parents
     * end.
     */
    fun execute(rootTasks: List<NodeTask>) {
        rootTasks.forEach { execute(it) }
    }

    /**
     * This only calls onCancel down the child links, so coroutines that are already running go on.
     */
    fun cancel(startTask: NodeTask) {
        XLog.d(TAG, "cancel -> ${startTask.javaClass.simpleName}")
        startTask.cancel()
    }
}
