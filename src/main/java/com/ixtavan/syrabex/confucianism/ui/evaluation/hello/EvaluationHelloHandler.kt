/*
 * When its step runs in the evaluation flow, onTask opens the greeting activity by route path and
 * passes this task's index, so the activity can look this same handler up again.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.hello

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.syrabex.confucianism.ui.evaluation.AbstractRootHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper

class EvaluationHelloHandler : AbstractRootHandler.ITask<EvaluationDataWrapper>() {
    override fun onTask(data: EvaluationDataWrapper?, context: Context?) {
        ARouter.getInstance()
            .build("/app/EvaluationHelloActivity")
            .withInt("EVALUATION_TASK_INDEX", index)
            .navigation(context)
    }
}
