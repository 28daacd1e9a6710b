/*
 * Opens EvaluationQuestionActivity through ARouter as one step in the evaluation task chain,
 * passing only this task's index; the activity fetches this same handler back from the task
 * manager to read its data.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.question

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.syrabex.confucianism.ui.evaluation.AbstractRootHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper

class EvaluationQuestionHandler : AbstractRootHandler.ITask<EvaluationDataWrapper>() {
    override fun onTask(data: EvaluationDataWrapper?, context: Context?) {
        ARouter.getInstance()
            .build("/app/EvaluationQuestionActivity")
            .withInt("EVALUATION_TASK_INDEX", index)
            .navigation(context)
    }
}
