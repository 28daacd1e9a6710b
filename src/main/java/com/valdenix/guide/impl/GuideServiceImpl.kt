/*
 * Router-exposed IGuideService that mostly forwards to the IGuideDifferentiation returned by
 * get(), so its behavior depends on that variant. A few calls go elsewhere. Finishing posts a
 * LearnGuide finish event on EventBus and then runs FinishGuideAction. Cold-start and status
 * queries go to GuideManager. The login-shown flag is a top-level property in the logic package,
 * shared with other code. isNeedShowGuideStage answers false under automated tests without asking
 * the variant.
 */
package com.valdenix.guide.impl

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.valdenix.guide.logic.FinishGuideAction
import com.valdenix.guide.logic.GuideManager
import com.valdenix.guide.logic.IGuideDifferentiation
import com.valdenix.guide.task.LearnGuideWarmStartTask
import com.valdenix.guide.utils.GuideUtils
import com.valdenix.guideapi.GuideStageFinishEvent
import com.valdenix.guideapi.GuideStageType
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.router.service.IGuideService
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * ARouter resolves this service by this path string.
 */
@Route(path = "/guide/service")
class GuideServiceImpl : IGuideService {

    override fun subjectFinish(context: Context) {
        // Subscribers get the event before FinishGuideAction receives the same instance.
        val event = GuideStageFinishEvent(GuideStageType.LearnGuide)
        EventBus.getDefault().post(event)
        FinishGuideAction.finishGuide(event, context)
    }

    override fun getSetId(): String = GuideUtils.getSetId()

    override suspend fun isAlreadyFinishGuideStage(context: Context): Boolean {
        return IGuideDifferentiation.get().isAlreadyFinishGuideStage(context)
    }

    override fun showGuideStage(context: Context, isFromGuideStage: Boolean) {
        IGuideDifferentiation.get().showGuideStage(context, isFromGuideStage)
    }

    override suspend fun tryToShowGuideStage(context: Context) {
        IGuideDifferentiation.get().tryToShowGuideStage(context)
    }

    override fun tryToShowGuideStageOnMain(context: Context){
        (Env.getCurrentActivity() as? FragmentActivity)?.lifecycle?.coroutineScope?.launch {
            tryToShowGuideStage(context)
        }
    }

    override suspend fun checkLearnGuideWhenColdStart(): Boolean {
        return IGuideDifferentiation.get().checkLearnGuideWhenColdStart()
    }

    override fun showFromColdStart(): Boolean = GuideManager.showFromColdStart

    override fun launchPageWhiteLogic(context: Context, lifecycleOwner: LifecycleOwner) {
        IGuideDifferentiation.get().launchPageWhiteLogic(context, lifecycleOwner)
    }

    override fun alreadyDisplayLoginByGuide(): Boolean = com.valdenix.guide.logic.alreadyDisplayLoginByGuide

    override fun setAlreadyDisplayLoginByGuide() {
        com.valdenix.guide.logic.alreadyDisplayLoginByGuide = true
    }

    override suspend fun isNeedShowGuideStage(context: Context): Boolean {
        var isNeedShowGuideStage = false
        // Under automated tests the answer is false and the variant is never queried.
        if (IAppContext.get().isAutoTest()) {
            isNeedShowGuideStage = false
        } else {
            isNeedShowGuideStage = IGuideDifferentiation.get().isNeedShowGuideStage(context)
        }
        return isNeedShowGuideStage
    }

    override fun addLearnGuideWarmStartTask(owner: LifecycleOwner) {
        // Each call adds a new observer, so repeated calls on one owner register several tasks.
        owner.lifecycle.addObserver(LearnGuideWarmStartTask())
    }

    override fun clearGuiStatus() {
        GuideManager.clearStatus()
    }

    override fun tryToShowLearnGuideForBanner(context: Context, source: String?, lifecycleOwner: LifecycleOwner) {
        IGuideDifferentiation.get().tryToShowLearnGuideForBanner(context, source, lifecycleOwner)
    }

    override fun tryToShowSpecifiedLearnGuide(
        context: Context,
        setId: String,
        source: String?,
        lifecycleOwner: LifecycleOwner
    ) {
        IGuideDifferentiation.get().tryToShowSpecifiedLearnGuide(context, setId, source, lifecycleOwner)
    }
}
