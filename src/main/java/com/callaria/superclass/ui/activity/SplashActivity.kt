/*
 * Runs the splash screen that sends a cold start either to the main screen or into the guide and
 * login flow. onCreate registers with EventBus, finishes at once when the activity was brought to
 * front, and builds a PrivacyPolicyManager whose intercept block arms the launchSafe timer and
 * calls doNextExecute. doNextExecute saves any launch URI, then in a lifecycle coroutine asks
 * guideService which route to take: guideLogic, the schema check and guide stage, or go2Home. The
 * launchSafe timer is stopped in onPause and onDestroy and restarted in onResume with safeLogic as
 * its callback. finishSplash ends the activity after go2Home or on a GuideStageFinishEvent.
 */
package com.callaria.superclass.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.coroutineScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.guideapi.GuideStageFinishEvent
import com.valdenix.skin.gray.GTGraySkinLogic
import com.valdenix.subject.LaunchSchemaHelper
import com.callaria.superclass.PrivacyRuntime
import com.callaria.superclass.applaunch.R
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.GlobalData
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.perf.LaunchPerf
import com.callaria.superclass.privacy.PrivacyPolicyManager
import com.callaria.superclass.router.service.IGuideService
import com.callaria.superclass.safe.LaunchSafe
import com.callaria.superclass.shanyan.LoginSupportModel
import com.callaria.superclass.shanyan.LoginUtils
import com.callaria.superclass.ui.base.activity.BaseActivity

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/launch/SplashActivity")
class SplashActivity : BaseActivity() {
    /**
     * Stays null when onCreate returns early, which is why onDestroy uses a safe call.
     */
    private var mPrivacyPolicyManager: PrivacyPolicyManager? = null

    private val guideService by lazy {
        // The router lookup runs on first use only, and the cast throws if the route yields
        // another type.
        ARouter.getInstance().build("/guide/service").navigation(this@SplashActivity) as IGuideService
    }

    private val launchSchemaHelper by lazy { LaunchSchemaHelper() }

    private val launchSafe by lazy { LaunchSafe() }

    /**
     * Prefers intent.data and reads the string extra only when data is null, so an intent with
     * neither gives null and nothing is saved.
     */
    private fun checkUriData(intent: Intent): Uri? {
        return if (intent.data != null) {
            intent.data
        } else {
            val scheme = intent.getStringExtra("NTeRQWvye18AkPd6G")
            if (scheme != null) Uri.parse(scheme) else null
        }
    }

    /**
     * Reachable from the privacy intercept and from safeLogic, so it can run more than once and
     * launch a new coroutine each time.
     */
    private fun doNextExecute() {
        launchSchemaHelper.setFirstLaunch()

        val uri = checkUriData(intent)
        if (uri != null) {
            launchSchemaHelper.saveLaunchSchema(uri.toString())
        }
        GTGraySkinLogic.initConfig(this@SplashActivity)
        lifecycle.coroutineScope.launch {
            val isAlreadyFinishGuideStage = guideService.isAlreadyFinishGuideStage(this@SplashActivity)
            Tracker.d("guide stage : isAlreadyFinishGuideStage = $isAlreadyFinishGuideStage").trackToBizTable()
            if (!isAlreadyFinishGuideStage) {
                // Launch measurement is cancelled on the guide branches because they do not go
                // straight home.
                LaunchPerf.cancel()
                // Both success and failure go on to guideLogic, so a failed lookup does not leave
                // the splash stuck.
                LoginSupportModel.getLoginSupportWay(this@SplashActivity, object : LoadNetDataListener<Any?>() {
                    override fun onLoadDataSuccess(data: Any?) {
                        super.onLoadDataSuccess(data)
                        guideLogic()
                    }

                    override fun onLoadFail(e: Throwable?, msg: String?, code: Int) {
                        super.onLoadFail(e, msg, code)
                        guideLogic()
                    }
                })
                // Runs as soon as the request is issued, before either callback fires.
                guideService.setAlreadyDisplayLoginByGuide()
                return@launch
            }

            if (guideService.checkLearnGuideWhenColdStart()) {
                LaunchPerf.cancel()
                // The first lambda goes home and the second shows the guide stage;
                // checkSchemaLogic picks which runs.
                launchSchemaHelper.checkSchemaLogic({
                    go2Home()
                }, {
                    guideService.showGuideStage(this@SplashActivity,true)
                })
            } else  {
                go2Home()
            }
        }
    }

    /**
     * The default false uses the fade_out exit animation, while a finished guide passes true for
     * none.
     */
    private fun finishSplash(isFromGuide: Boolean = false) {
        finish()
        overridePendingTransition(0, if (isFromGuide) 0 else R.anim.fade_out)
        LaunchPerf.addNode("node_go_home_end")
    }

    private fun go2Home() {
        LaunchPerf.addNode("node_go_home_start")
        // greenChannel skips ARouter interceptors for this route.
        ARouter.getInstance().build("/accessory/MainActivity").greenChannel().navigation(this)

        // The splash finishes right after navigating, so Back does not return to it.
        finishSplash()
    }

    private fun guideLogic() {
        lifecycle.coroutineScope.launch {
            // These companion flags are set before branching so later guide or login code can tell
            // the launch origin.
            IGuideService.isLaunchGuide = true
            if (!SignInUser.getInstance().isSignIn) {
                IGuideService.isFromLaunch = true
                // When not signed in, the flow hands off to login and the splash is not finished
                // here.
                LoginUtils.handlerLogin(this@SplashActivity, 1, "")
            } else {
                if (guideService.isNeedShowGuideStage(this@SplashActivity)) {
                    launchSchemaHelper.checkSchemaLogic({
                       go2Home()
                    }, {
                        guideService.showGuideStage(this@SplashActivity,true)
                    })
                } else {
                    // Only the home callback is given on this branch.
                    launchSchemaHelper.checkSchemaLogic{
                        go2Home()
                    }
                }
            }
        }
    }
    private fun safeLogic() {
        // Posts the whole sequence to the main thread whatever thread the caller is on.
        runOnUiThread {
            PrivacyRuntime.notifyInitAfterPrivacy()
            launchSafe.trackQuestion()
            doNextExecute()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchPerf.warnStart()
        LaunchPerf.addNode("node_splash_create_start")
        LaunchPerf.setBySplash(true)
        super.onCreate(savedInstanceState)
        // Registration happens before the early return, and onDestroy unregisters in both cases.
        EventBus.getDefault().register(this)

        //被带到前台的启动，直接finish下splash
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }

        mPrivacyPolicyManager = PrivacyPolicyManager(
            this,
            IAppContext.get().enableTeenagerPrivacy()
        ).apply {
            setLaunchSafeCallBack {
                LaunchSafe.setAlreadyDoExecuteProtect()
                launchSafe.stopTimer(it)
            }
            // Arms a timer that would later call safeLogic and also calls doNextExecute directly.
            intercept{
                launchSafe.restartTimer("onPrivacyPolicyDismiss") {
                    safeLogic()
                }
                doNextExecute()
            }
        }
        LaunchPerf.addNode("node_splash_create_end")
    }


    override fun onDestroy() {
        super.onDestroy()
        mPrivacyPolicyManager?.destroy()
        launchSafe.stopTimer("onDestroy")
        EventBus.getDefault().unregister(this)
    }

    /**
     * POSTING delivers the event on the thread that posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: GuideStageFinishEvent) {
        finishSplash(true)
    }

    override fun onPause() {
        super.onPause()
        // Stopping here keeps safeLogic from firing while the splash is in the background.
        launchSafe.stopTimer("onPause")
    }

    override fun onResume() {
        super.onResume()

        // With this app label and bindWechatState equal to 1, safeLogic runs at once and no timer
        // is armed.
        if ("tutu" == IAppContext.get().getAppLabel()) {
            if (GlobalData.getInstance().bindWechatState == 1) {
                safeLogic()
                return
            }
        }

        // Otherwise the timer is re-armed on every resume.
        launchSafe.restartTimer("onResume") {
            safeLogic()
        }
    }


}
