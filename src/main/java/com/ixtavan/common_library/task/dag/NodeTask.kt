/*
 * Models a task in a dependency graph, where apply links a node under a parent and a node runs
 * only after all its parents have ended. startRun records which parent finished and runs run()
 * once, on Main or IO, in the shared scope. It then marks the node as ended and offers it to each
 * child, which repeats the check. cancel walks the same child links and calls onCancel on each.
 */
package com.ixtavan.common_library.task.dag

import com.ixtavan.common_library.utils.XLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class NodeTask {

    companion object {

        const val NODE_TASK_STATUS_INIT = 0
        const val NODE_TASK_STATUS_RUNNING = 1
        const val NODE_TASK_STATUS_END = 2
    }

    /**
     * The status goes from INIT to RUNNING to END. The compare-and-set in startRun lets only the
     * first qualifying call run the node, so later calls do nothing.
     */
    private val mStatus: AtomicInteger = AtomicInteger(NODE_TASK_STATUS_INIT)
    /**
     * Maps each parent to whether it has ended. These maps are read and written from the
     * coroutines of different nodes.
     */
    private val mParents: MutableMap<NodeTask, Boolean> = ConcurrentHashMap()
    private val mChildren: MutableMap<NodeTask, Boolean> = ConcurrentHashMap()

    suspend fun startRun(scope: CoroutineScope, parent: NodeTask? = null) {
        XLog.d(tag, "startRun")
        val mark = checkParents(parent)
        XLog.d(tag, "mark = $mark")
        XLog.d(tag, "status = ${mStatus.get()}")
        // For example, with parents A and B, A ending gives mark false, and B ending sets both
        // flags true, so this node starts. A node with no parents starts on its first call.
        if (mark && mStatus.compareAndSet(NODE_TASK_STATUS_INIT, NODE_TASK_STATUS_RUNNING)) {
            scope.launch(if (runOnMain) Dispatchers.Main else Dispatchers.IO) {
                XLog.d(tag, "start")
                run()
                XLog.d(tag, "end")
                mStatus.set(NODE_TASK_STATUS_END)
                notifyAllChildren(scope)
            }
        }
    }

    private fun addParent(parent: NodeTask) {
        mParents[parent] = false
    }

    private fun addChild(child: NodeTask) {
        mChildren[child] = false
    }

    fun apply(parent: NodeTask) {
        addParent(parent)
        parent.addChild(this)
    }

    fun getStatus(): Int = mStatus.get()

    /**
     * Marking the parent and reading all the flags happen under the node's lock, as one step per
     * call.
     */
    @Synchronized
    private fun checkParents(parent: NodeTask?): Boolean {
        if (parent != null) {
            mParents[parent] = true
        }
        return mParents.values.none { !it }
    }

    private suspend fun notifyAllChildren(scope: CoroutineScope) {
        mChildren.keys.forEach {
            XLog.d("NodeTask", "child task -> ${it.javaClass.simpleName} start")
            it.startRun(scope, this)
        }
    }

    open fun onCancel() {

    }

    /**
     * A child shared by several parents gets onCancel once for each path that reaches it. Status
     * is not changed.
     */
    fun cancel() {
        onCancel()
        mChildren.keys.forEach {
            it.cancel()
        }
    }

    private val tag: String
        get() {
            return this.javaClass.simpleName
        }

    /**
     * True runs this node's run() on the main thread; false on an IO worker.
     */
    open val runOnMain: Boolean = false

    /**
     * This holds the node's work. Its children are notified only after it returns normally.
     */
    abstract suspend fun run()
}
