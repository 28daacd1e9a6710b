/*
 * ARouter provider contract for the onboarding guide stage and the learn guides. Callers can check
 * or trigger the guide from the main page, on cold start and on warm start, target a specific set
 * id or a banner, and record whether the guide has already shown login. Several checks are suspend
 * functions, so they must run inside a coroutine.
 */
package com.callaria.superclass.router.service

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.template.IProvider

interface IGuideService : IProvider {

    /**
     * Process-wide mutable flags kept on the companion object rather than on an instance, so every
     * caller and implementation reads and writes the same values.
     */
    companion object {
        var isLaunchGuide = false //是否正在启动引导
        var isFromLaunch = false //是否从启动独立界面引导的
        var fromLeanGuide = false //直播课，录播课、名师课中的蒙层引导
    }


    /**
     * Empty default body, so implementations need not override ARouter's init.
     */
    override fun init(context: Context?) {}
    fun tryToShowGuideStageOnMain(context: Context)
    /**
     * This and the next three checks are suspend functions and can only be called from a coroutine
     * or from another suspend function.
     */
    suspend fun tryToShowGuideStage(context: Context)
    suspend fun isNeedShowGuideStage(context: Context): Boolean
    suspend fun isAlreadyFinishGuideStage(context: Context): Boolean
    suspend fun checkLearnGuideWhenColdStart(): Boolean
    /**
     * Takes a LifecycleOwner, so showing the guide can be tied to the caller's lifecycle.
     */
    fun tryToShowSpecifiedLearnGuide(
        context: Context,
        setId: String,
        source: String?,
        lifecycleOwner: LifecycleOwner
    )

    fun tryToShowLearnGuideForBanner(
        context: Context,
        source: String?,
        lifecycleOwner: LifecycleOwner
    )

    fun launchPageWhiteLogic(
        context: Context,
        lifecycleOwner: LifecycleOwner
    )


    fun addLearnGuideWarmStartTask(owner: LifecycleOwner)
    fun subjectFinish(context: Context)

    fun showGuideStage(context: Context, isFromGuideStage: Boolean)

    fun clearGuiStatus()
    fun getSetId(): String

    fun showFromColdStart(): Boolean
    fun setAlreadyDisplayLoginByGuide()
    fun alreadyDisplayLoginByGuide(): Boolean
}
