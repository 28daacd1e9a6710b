/*
 * Starts the matching step: when run, it opens EvaluationMatchingActivity through ARouter, passing
 * this task's index so the activity can fetch this same handler back.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.matching

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.syrabex.confucianism.ui.evaluation.AbstractRootHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper

class EvaluationMatchingHandler : AbstractRootHandler.ITask<EvaluationDataWrapper>() {
    override fun onTask(data: EvaluationDataWrapper?, context: Context?) {
        ARouter.getInstance()
            .build("/app/EvaluationMatchingActivity")
            .withInt("EVALUATION_TASK_INDEX", index)
            .navigation(context)
    }
}
