/*
 * Defines the guide-stage entry points, with default bodies that mostly hand off to GuideManager
 * or GuideUtils; an implementation must supply isNeedShowGuideStage and launchPageWhiteLogic.
 * tryToShowGuideStage runs that check and calls showGuideStage only when it is true, and the
 * default showGuideStage only records a tracking event. isAlreadyFinishGuideStage negates the same
 * check, so each call runs it again. The companion hands out one lazily created
 * GuideDifferentiationImpl.
 */
package com.valdenix.guide.logic

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.valdenix.guide.data.QuestionItem
import com.valdenix.guide.impl.GuideDifferentiationImpl
import com.valdenix.guide.logic.event.ConfirmEvent
import com.valdenix.guide.utils.GuideUtils
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker

interface IGuideDifferentiation {

    /**
     * 冷启动阶段辅导承接入口：需要时展示辅导承接
     * @param context Context
     */
    suspend fun tryToShowGuideStage(context: Context) {
        val needShow = isNeedShowGuideStage(context)
        MyLogger.d("GuideStageTag", "isNeedShowGuideStage = $needShow")
        if (needShow) {
            showGuideStage(context)
        }
    }

    /**
     * 是否需要展示辅导承接
     * @param context Context
     * @return Boolean
     */
    suspend fun isNeedShowGuideStage(context: Context): Boolean

    /**
     * 是否已完成辅导
     * @param context Context
     * @return Boolean
     */
    suspend fun isAlreadyFinishGuideStage(context: Context): Boolean {
        return !isNeedShowGuideStage(context)
    }

    /**
     * 展示辅导承接
     */
    fun showGuideStage(context: Context,isFromGuideStage: Boolean = false) {
        Tracker.d("guide stage : show")
            .trackToBizTable()
    }

    /**
     * 画题 确认页：点击确定按钮做的操作
     */
    fun transformQuestionForHomePage(context: Context, event: ConfirmEvent, questionItem: QuestionItem?) {
        GuideUtils.transformQuestionForHomePage(context, event, questionItem)
    }

    /**
     * 首页banner 出辅导
     */
    fun tryToShowLearnGuideForBanner(
        context: Context,
        source: String?,
        lifecycleOwner: LifecycleOwner
    ) {
        GuideManager.tryToShowLearnGuideForBanner(context, source, lifecycleOwner)
    }

    /**
     * 复习，预习 列表课单个课程出辅导
     */
    fun tryToShowSpecifiedLearnGuide(
        context: Context,
        setId: String,
        source: String?,
        lifecycleOwner: LifecycleOwner
    ) {
        GuideManager.tryToShowSpecifiedLearnGuide(context, setId, source, lifecycleOwner)
    }

    /**
     * [context] 上下文
     * [lifecycleOwner] 生命周期管理
     */
    fun launchPageWhiteLogic(context: Context, lifecycleOwner: LifecycleOwner)

    /**
     * 检查【新冷启动用户】是否命中规划学习
     *
     * [return] Boolean: 是否命中规划学习
     */
    suspend fun checkLearnGuideWhenColdStart():Boolean {
        return GuideManager.checkStudyPlannerWhenColdStart()
    }

    companion object {
        private var cachedImpl: IGuideDifferentiation? = null

        fun get(): IGuideDifferentiation {
            if (cachedImpl == null) {
                cachedImpl = GuideDifferentiationImpl()
            }
            // The elvis is needed because a mutable property is not smart-cast after its null
            // check; an instance made by this fallback would not be cached.
            return cachedImpl ?: GuideDifferentiationImpl()
        }
    }
}

/**
 * Top-level flag that starts false and keeps its value for the whole process.
 */
var alreadyDisplayLoginByGuide = false
