/*
 * Decides what happens when the login or registration screen closes, and what runs after a
 * sign-in. postLeaveEvent broadcasts the close. For a signed-out user on a lifecycle-aware
 * context, it then runs tryToShowGuideStage in that lifecycle's coroutine scope; in every other
 * case it just finishes the activity. Both guide methods and afterLogin read two flags that init
 * copies from IGuideService, and until init runs both flags are false. tryToShowGuideStageRN
 * follows the same decision tree but reports "close" or "home" through a callback instead of
 * finishing and navigating itself.
 */
package com.callaria.superclass.account

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

import com.alibaba.android.arouter.launcher.ARouter
import com.valravia.hubble.sdk.HubbleStatisticsSDK
import com.valdenix.subject.LaunchSchemaHelper
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.gtlog.GTLog
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.GlobalData
import com.callaria.superclass.common.account.syncConfigDataByChangeUser
import com.callaria.superclass.router.event.LoadDataEvent
import com.callaria.superclass.router.event.LoginPageCloseByUserEvent
import com.callaria.superclass.router.service.CourserRouterService
import com.callaria.superclass.router.service.IGuideService
import com.callaria.superclass.schema.SchemaFilter

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

object LoginPageDismissAction {

    /**
     * Copy of IGuideService.isFromLaunch. When false, the guide paths finish without consulting
     * the schema helper, and afterLogin requests new bag data.
     */
    private var fromLaunch = false
    private var fromLeanGuide = false
    /**
     * Created on first use, then reused by every later schema check.
     */
    private val schemaHelper: LaunchSchemaHelper by lazy { LaunchSchemaHelper() }

    /**
     * 登录/注册页面销毁
     * @param context Context
     * @param needCloseContext Boolean
     */
    fun postLeaveEvent(context: Context, needCloseContext: Boolean = true) {
        // Both events are posted before any branching, so listeners hear about the close even when
        // the activity stays open.
        EventBus.getDefault().post(LoadDataEvent("login_page_close"))
        EventBus.getDefault().post(LoginPageCloseByUserEvent())
        // Without a lifecycle there is no scope for the suspend guide logic, so the guide check is
        // skipped even for signed-out users.
        if (context !is LifecycleOwner) {
            finishActivity(context, needCloseContext)
            return
        }
        // Tied to the owner's lifecycle, so the coroutine is cancelled if the owner is destroyed
        // before the guide check finishes.
        context.lifecycle.coroutineScope.launch {
            if (!SignInUser.getInstance().isSignIn) {
                Tracker.d("guide stage : login page close ").trackToBizTable()
                SchemaFilter.removeFilterIntent()
                tryToShowGuideStage(context, needCloseContext)
            } else {
                finishActivity(context, needCloseContext)
            }
        }
    }

    /**
     * resetIGuideService clears only the service's flags, not these copies, so the copies keep
     * their values until init runs again.
     */
    fun init() {
        fromLaunch = IGuideService.isFromLaunch
        fromLeanGuide = IGuideService.fromLeanGuide
    }

    fun resetIGuideService() {
        IGuideService.fromLeanGuide = false
        IGuideService.isFromLaunch = false
    }

    fun afterLogin(context: Context) {
        val userId = SignInUser.getInstance().userId
        HubbleStatisticsSDK.setUserId(userId)
        GTLog.setUserId(userId)
        syncConfigDataByChangeUser()
        SubjectInterestedManager.refreshIfLogin()
        // If the provider is missing or of another type, the safe cast yields null and nothing is
        // requested.
        if (!fromLaunch) {
            val service = ARouter.getInstance().build("/courser/provider")
                    .navigation(context) as? CourserRouterService
            service?.requestNewBagDataAndJump(context)
        }
    }

    suspend fun tryToShowGuideStage(context: Context, needCloseContext: Boolean = true) {
        if (fromLeanGuide) {
            finishActivity(context, needCloseContext)
            return
        }
        val guideService = ARouter.getInstance().build("/guide/service").navigation(context) as? IGuideService
        // For the "tutu" label with WeChat binding pending, a needed guide stage is not shown; the
        // activity only closes.
        if ("tutu" == IAppContext.get().getAppLabel() && GlobalData.getInstance().shouldBindWechat()) {
            if (guideService?.isNeedShowGuideStage(context) == true) {
                finishActivity(context, needCloseContext)
                return
            }
        }
        // Example: if not from launch and a guide is needed, the activity finishes and the guide
        // shows; if from launch, the helper picks between the main screen (first lambda) and the
        // guide stage (second lambda).
        if (guideService?.isNeedShowGuideStage(context) == true) {
            MyLogger.d("LaunchSchemaHelper : isFromLaunch = $fromLaunch")
            if (!fromLaunch) {
                finishActivity(context, needCloseContext)
                guideService.showGuideStage(context, true)
                return
            }

            schemaHelper.checkSchemaLogic({
                finishActivity(context, needCloseContext)
                navigateToAccessoryMain()
            }, {
                finishActivity(context, needCloseContext)
                guideService.showGuideStage(context, true)
            })
        } else {
            if (!fromLaunch) {
                finishActivity(context, needCloseContext)
                return
            }

            // Only the main-screen branch is supplied here, since there is no guide stage to fall
            // back to.
            schemaHelper.checkSchemaLogic({
                finishActivity(context, needCloseContext)
                navigateToAccessoryMain()
            })
        }
    }

    /**
     * "close" stands in for finishing the activity, and "home" stands in for finishing plus
     * opening the main screen.
     */
    suspend fun tryToShowGuideStageRN(context: Context, callback: ((String) -> Unit)) {
        if (fromLeanGuide) {
            callback.invoke("close")
            return
        }
        val guideService = ARouter.getInstance().build("/guide/service").navigation(context) as? IGuideService
        if ("tutu" == IAppContext.get().getAppLabel() && GlobalData.getInstance().shouldBindWechat()) {
            if (guideService?.isNeedShowGuideStage(context) == true) {
                callback.invoke("close")
                return
            }
        }
        if (guideService?.isNeedShowGuideStage(context) == true) {
            MyLogger.d("LaunchSchemaHelper : isFromLaunch = $fromLaunch")
            if (!fromLaunch) {
                callback.invoke("close")
                guideService.showGuideStage(context, true)
                return
            }

            schemaHelper.checkSchemaLogic({
                callback.invoke("home")
            }, {
                callback.invoke("close")
                guideService.showGuideStage(context, true)
            })
        } else {
            if (!fromLaunch) {
                callback.invoke("close")
                return
            }

            schemaHelper.checkSchemaLogic({
                callback.invoke("home")
            })
        }
    }

    private fun finishActivity(context: Context, needCloseContext: Boolean = true) {
        if (context is Activity) {
            // Skips an activity that is already finishing, and leaves it open when
            // needCloseContext is false; non-activity contexts are ignored.
            if (!context.isFinishing && needCloseContext) {
                context.finish()
            }
        }
    }

    private fun navigateToAccessoryMain() {
        // Uses the application context because the login activity may already have been asked to
        // finish.
        ARouter.getInstance().build("/accessory/MainActivity")
                .navigation(IAppContext.getApplication())
    }
}
