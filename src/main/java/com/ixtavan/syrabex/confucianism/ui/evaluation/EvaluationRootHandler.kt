/*
 * Runs the evaluation chain over EvaluationDataWrapper, recording each activity context that
 * advances the chain so those pages can later be closed together; its finish step does nothing.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation

import android.app.Activity
import android.content.Context

class EvaluationRootHandler : AbstractRootHandler<EvaluationDataWrapper>() {

    override fun doNext(data: EvaluationDataWrapper?, currentIndex: Int, context: Context?) {
        EvaluationActivitySet.add(context as? Activity)
        super.doNext(data, currentIndex, context)
    }

    override fun onFinish(context: Context?) {

    }
}
