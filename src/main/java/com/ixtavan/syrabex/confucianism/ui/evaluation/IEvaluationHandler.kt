/*
 * Base node of a chain of evaluation steps; doNext asks the container to continue from this node's
 * index.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation

import android.content.Context

abstract class IEvaluationHandler<T> {

    var data: T? = null

    var index : Int = 0

    var container: AbstractRootHandler<T>? = null

    var next: IEvaluationHandler<T>? = null

    /**
     * 处理函数
     */
    abstract fun onTask(data: T)

    fun doNext(data: T, context: Context) {
        this.container?.doNext(data, index, context)
    }
}
