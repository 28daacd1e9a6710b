/*
 * Reacts to each LoginEvent a flow delivers, on behalf of the single OneKeyLoginXmlConfig4Tutu it
 * was built with. A success hands the user to the account login-success routine, and a failure
 * shows a centered toast. A WeChat-binding request tears the one-key page down and routes to the
 * login screen, while captcha and risk-verify requests are ignored.
 */
package com.callaria.superclass.alishanyan

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.account.AccountLoginViewModelV2.LoginEvent
import com.callaria.superclass.account.AppAccountUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.toast.ToastManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * 登录事件收集器
 *
 * 用于收集和处理登录事件
 */
internal class LoginEventCollector(
    private val config: OneKeyLoginXmlConfig4Tutu
) : FlowCollector<LoginEvent> {

    /**
     * collect calls emit once per value and waits for it to return, so events are handled one at a
     * time in the collecting coroutine.
     */
    override suspend fun emit(value: LoginEvent) {
        handleLoginEvent(value)
    }

    /**
     * 处理登录事件
     *
     * @param event 登录事件
     */
    private suspend fun handleLoginEvent(event: LoginEvent) {
        Tracker.d("OneKeyLoginXmlConfig4Tutu", "接收到 loginEvent：event=$event")
        when (event) {
            is LoginEvent.Success -> {
                // A user with a null mobile is passed on with an empty string.
                AppAccountUtils.performLoginSuccess(
                    config.mContext,
                    event.user,
                    event.user.mobile ?: "",
                    event.password
                )
            }

            is LoginEvent.Fail -> {
                // The toast uses the application from Env, not the config's context, so it does
                // not depend on the auth page still existing.
                ToastManager.getInstance().showToast(
                    Env.getApplication(),
                    event.message,
                    android.view.Gravity.CENTER
                )
            }

            is LoginEvent.NeedCaptcha -> {
                // 无需处理
            }

            is LoginEvent.NeedBindWechat -> {
                // The config is torn down first (EventBus, event collection, scope), and then the
                // auth page is closed and the login route is opened.
                config.onDestroy()
                config.mAuthHelper.quitLoginPage()
                // The as-cast throws if navigation returns null or a type other than
                // IntentService.
                val routerInstance: IntentService =
                    ARouter.getInstance()
                        .build("/scheme/intent_service")
                        .navigation() as IntentService
                // The event's code is forwarded to the login screen unchanged.
                routerInstance.navigateToLogin(
                    config.mContext,
                    2,
                    event.code, false, null
                )
            }

            is LoginEvent.NeedRiskVerify -> {
                // 无需处理
            }
        }
    }
}
