/*
 * Guide differentiation variant that needs no guide stage: isNeedShowGuideStage logs to the
 * business table and returns false, showGuideStage runs the interface default and then only adds a
 * log, and launch-page logic does nothing.
 */
package com.valdenix.guide.impl

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.valdenix.guide.logic.IGuideDifferentiation
import com.callaria.superclass.base.statistical.Tracker

class GuideDifferentiationImpl : IGuideDifferentiation {
    override suspend fun isNeedShowGuideStage(context: Context): Boolean {
        Tracker.d("guide stage : modo isNeedShowGuideStage = false (modo不需要引导流程)")
            .trackToBizTable()
        return false
    }

    override fun showGuideStage(context: Context, isFromGuideStage: Boolean) {
        super<IGuideDifferentiation>.showGuideStage(context, isFromGuideStage)
        Tracker.d("guide stage : modo showGuideStage called but do nothing")
            .trackToBizTable()
    }

    override fun launchPageWhiteLogic(context: Context, lifecycleOwner: LifecycleOwner) {
        // do nothing
    }
}
