/*
 * Evaluation step that, when run, opens the page at its route and passes its own index as
 * EVALUATION_TASK_INDEX, so that page can look this step up again; doNext only defers to the base
 * step.
 */
package com.ixtavan.syrabex.confucianism.ui.receiveCourse

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.syrabex.confucianism.ui.evaluation.AbstractRootHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper

class NoReceiveCourseHandler : AbstractRootHandler.ITask<EvaluationDataWrapper>() {

    override fun onTask(data: EvaluationDataWrapper?, context: Context?) {
        ARouter.getInstance()
            .build("/ui/NoReceiveCourse/ReceiveCourseActivity")
            .withInt("EVALUATION_TASK_INDEX", index)
            .navigation(context)


    }

    override fun doNext(data: EvaluationDataWrapper?, context: Context?) {
        super.doNext(data, context)
    }
}
