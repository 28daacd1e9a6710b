/*
 * Runs one-key phone-number login. init must come before startOneKeyLogin, because the lateinit
 * helper throws if it is read before init. init stores the login parameters, resets the shared
 * success flag, builds the token listener, gets the helper and picks a BaseUIConfig.
 * startOneKeyLogin builds the page and requests a token. The listener passes a token to
 * FlashLoginUtil, or sends a failure to LoginUtils.onOneKeyLoginFail. release detaches the
 * listener.
 */
package com.callaria.superclass.alishanyan

import android.content.Context
import android.util.Log
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.shanyan.FlashLoginUtil
import com.callaria.superclass.shanyan.LoginUtils
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import java.util.concurrent.atomic.AtomicBoolean

class OneKeyLoginManager(private val context: Context) {
    private lateinit var phoneNumberAuthHelper: PhoneNumberAuthHelper
    private val TAG : String = "OneKeyLoginManager"
    private var tokenResultListener: TokenResultListener? = null
    private var baseUIConfig: BaseUIConfig? = null
    private var wechatCode: String = ""
    private var loginType = -1
    private var loginIntentData: LoginIntentData? = null

    companion object {
        /**
         * Held in the companion, so every instance in the process shares it. This class only ever
         * resets it to false, once on each init. The getter returns the AtomicBoolean itself so
         * callers can change it atomically.
         */
        private val processingLoginSuccess = AtomicBoolean(false)

        fun isProcessingLoginSuccess(): AtomicBoolean {
            return processingLoginSuccess
        }

        fun resetProcessingLoginSuccess() {
            isProcessingLoginSuccess().set(false)
        }
    }

    private fun requestLoginToken(timeout: Int) {
        Tracker.d(TAG, "获取登录 token：timeout=$timeout")
        phoneNumberAuthHelper.getLoginToken(context, timeout)
    }

    /**
     * The report calls run after loginByFlash returns. If it throws, the exception lands in
     * onTokenSuccess's catch, and the listener detach that follows it there is skipped.
     */
    private fun handleLoginToken(token: String) {
        Tracker.d(TAG, "使用 token 获取结果")
        FlashLoginUtil.loginByFlash(context, token)
        AccountReportHelper.oneKeyViewSignInClick()
        HubbleStatisticsUtils.onEvent(context, "5123705877325824")
    }

    fun init(
        loginType: Int = 0,
        wechatCode: String = "",
        loginIntentData: LoginIntentData? = null,
        secretInfo: String,
    ) {
        // The failure handler and the fallback action read these fields later.
        this.loginType = loginType
        this.wechatCode = wechatCode
        this.loginIntentData = loginIntentData
        resetProcessingLoginSuccess()
        Tracker.d(TAG, "初始化开始：loginType=$loginType, wechatCode=$wechatCode")
        tokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                // Runs before the JSON is parsed, so the loading view is hidden for every result
                // code, even unparseable ones.
                phoneNumberAuthHelper.hideLoginLoading()
                Log.e(TAG, "获取 token 成功")
                Tracker.d(TAG, "获取 token 成功")
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    // Any code other than these two is ignored, and the listener stays attached.
                    when (tokenRet.code) {
                        "600001" -> {
                            Log.i(TAG, "唤起授权页成功：$s")
                            Tracker.d(TAG, "唤起授权页成功：$s")
                        }

                        "600000" -> {
                            Log.i(TAG, "获取 token 成功")
                            Tracker.d(TAG, "获取 token 成功")
                            handleLoginToken(tokenRet.token)
                            // Detaching after the hand-off stops later callbacks from starting a
                            // second login.
                            phoneNumberAuthHelper.setAuthListener(null)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Tracker.d(TAG, "onTokenSuccess 异常：${e.message}")
                }
            }

            override fun onTokenFailed(s: String) {
                Log.e(TAG, "获取 token 失败：$s")
                Tracker.d(TAG, "获取 token 失败：$s")
                phoneNumberAuthHelper.hideLoginLoading()
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    // The cancel branch only logs, and every other code also cancels the config's
                    // scope. Both paths, and a parse failure, still reach the three calls below,
                    // so a user cancel also ends in onOneKeyLoginFail with the raw string.
                    if ("700000" == tokenRet.code) {
                        Tracker.d(TAG, "用户取消授权：$s")
                    } else {
                        Tracker.d(TAG, "一键登录失败，切换到其他方式：$s")
                        baseUIConfig?.cancel()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Tracker.d(TAG, "onTokenFailed 异常：${e.message}")
                }
                phoneNumberAuthHelper.quitLoginPage()
                phoneNumberAuthHelper.setAuthListener(null)
                LoginUtils.onOneKeyLoginFail(context, loginType, wechatCode, loginIntentData, s)
            }
        }
        // 初始化，创建 PhoneNumberAuthHelper 实例
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, tokenResultListener)
        // 开启 SDK 日志
        phoneNumberAuthHelper.reporter.setLoggerEnable(true)
        // 设置秘钥
        phoneNumberAuthHelper.setAuthSDKInfo(secretInfo)

        baseUIConfig =
            BaseUIConfig.init(IAppContext.getApplication(), phoneNumberAuthHelper, loginType, "", wechatCode, loginIntentData)
        // The lambda captures the values of this init call, not the fields.
        baseUIConfig?.normalLoginAction = {
            LoginUtils.normalLogin(it, loginType, wechatCode, loginIntentData, true)
        }
        Tracker.d(TAG, "初始化完成")
    }

    fun onResume() {
        baseUIConfig?.onResume()
    }

    fun release() {
        // Detaches the listener given to getInstance and cancels the config scope.
        if (::phoneNumberAuthHelper.isInitialized) {
            phoneNumberAuthHelper.setAuthListener(null)
        }
        baseUIConfig?.cancel()
        baseUIConfig = null
        tokenResultListener = null
    }

    fun startOneKeyLogin(timeout: Int = 5000) {
        Tracker.d(TAG, "开始一键登录：timeout=$timeout")
        phoneNumberAuthHelper.checkEnvAvailable()
        // The page is built before the token is requested, so the UI setup is in place when the
        // page opens.
        baseUIConfig?.configAuthPage()
        phoneNumberAuthHelper.userControlAuthPageCancel()
        phoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true)
        phoneNumberAuthHelper.keepAllPageHideNavigationBar()
        phoneNumberAuthHelper.expandAuthPageCheckedScope(true)
        // The request goes last, after every page option has been set, and its results arrive at
        // the listener built in init.
        requestLoginToken(timeout)
    }
}
