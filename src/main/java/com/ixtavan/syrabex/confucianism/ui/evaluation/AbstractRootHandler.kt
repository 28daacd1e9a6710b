/*
 * Runs an ordered chain of tasks: start hands the data to task 0, and each task's doNext asks its
 * container to run the task after its own index, until the index passes the end and onFinish runs.
 * The Builder stamps each task with its position and container before copying the tasks into the
 * handler, so a task's index must match its slot for the chain to advance.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation

import android.content.Context

abstract class AbstractRootHandler<T> {

    var data: T? = null

    var taskList: MutableList<ITask<T>> = mutableListOf()

    open fun doNext(data: T?, currentIndex: Int, context: Context?) {
        onTaskInner(currentIndex + 1, data, context)
    }

    fun start(data: T?, context: Context?) {
        onTaskInner(0, data, context)
    }

    private fun onTaskInner(nextIndex: Int, data: T?, context: Context?) {
        this.data = data
        // An index at or past the end, including 0 on an empty list, ends the chain with onFinish
        // instead of running a task.
        if (nextIndex >= taskList.size) {
            onFinish(context)
            return
        }
        taskList[nextIndex].onTask(data, context)
    }

    fun getTask(index: Int): ITask<T> {
        return taskList[index]
    }

    abstract fun onFinish(context: Context?)

    class Builder<T>(private val mContainer: AbstractRootHandler<T>) {

        private var mTaskList: MutableList<ITask<T>> = mutableListOf()

        fun addTask(task: ITask<T>): Builder<T> {
            // With three tasks added, they get indexes 0, 1 and 2, and the third one's doNext
            // leads to index 3 and so to onFinish.
            task.index = mTaskList.size
            task.container = mContainer
            mTaskList.add(task)
            return this
        }

        fun build(): AbstractRootHandler<T> {
            mContainer.taskList.addAll(mTaskList)
            return mContainer
        }
    }

    abstract class ITask<T> {

        var index: Int = 0

        private var next: ITask<T>? = null

        var container: AbstractRootHandler<T>? = null

        open fun doNext(data: T?, context: Context?) {
            container?.doNext(data, index, context)
        }

        fun finish(context: Context?) {
            container?.onFinish(context)
        }

        abstract fun onTask(data: T?, context: Context?)


    }
}
