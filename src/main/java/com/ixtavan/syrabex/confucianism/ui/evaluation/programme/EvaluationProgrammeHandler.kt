/*
 * A step in the evaluation task chain that opens the planning animation page. When that page calls
 * back, it moves the chain on and closes the evaluation pages.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.programme

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.syrabex.confucianism.ui.evaluation.AbstractRootHandler
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationActivitySet
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper

class EvaluationProgrammeHandler : AbstractRootHandler.ITask<EvaluationDataWrapper>() {
    override fun onTask(container: EvaluationDataWrapper?, context: Context?) {
        // Passes this handler's own index so that the activity can fetch the handler back from the
        // root handler.
        ARouter.getInstance()
                .build("/app/EvaluationProgrammeActivity")
                .withInt("EVALUATION_TASK_INDEX", index)
                .navigation(context)
    }

    /**
     * Advances the chain through the base class first, then calls EvaluationActivitySet.finishAll
     * to close the evaluation pages.
     */
    override fun doNext(container: EvaluationDataWrapper?, context: Context?) {
        super.doNext(container, context)
        EvaluationActivitySet.finishAll()
    }

}
