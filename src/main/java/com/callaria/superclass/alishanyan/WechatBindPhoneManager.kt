/*
 * Runs a one-key phone-number authorization and, once a token arrives, binds that phone to a
 * WeChat login. init stores the login context, builds a TokenResultListener, gets the
 * PhoneNumberAuthHelper with it, and creates a BaseUIConfig whose normal-login action falls back
 * to LoginUtils.normalLogin. startOneKeyLogin must come after init, because it uses the helper
 * that only init assigns. A successful token goes to bindPhone; a failure closes the page and
 * hands off to LoginUtils.onOneKeyLoginFail. release detaches the listener and drops the UI
 * config.
 */
package com.callaria.superclass.alishanyan

import android.content.Context
import android.text.TextUtils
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

class WechatBindPhoneManager(private val context: Context) {
    companion object {
        private const val TAG = "WechatBindPhoneManager"
    }

    /**
     * Assigned only in init, so startOneKeyLogin called before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phoneNumberAuthHelper: PhoneNumberAuthHelper
    private var tokenResultListener: TokenResultListener? = null
    private var uiConfig: BaseUIConfig? = null
    private var loginIntentData: LoginIntentData? = null
    private var canChangePhone = false
    /**
     * Stays -1 until init runs, whose own default is 0.
     */
    private var loginType = -1
    /**
     * An empty value makes bindPhone return without binding.
     */
    private var wechatCode = ""
    private var phoneNumber = ""

    fun init(
        loginType: Int = 0,
        wechatCode: String = "",
        loginIntentData: LoginIntentData? = null,
        secretInfo: String,
        phoneNumber: String,
        canChangePhone: Boolean
    ) {
        this.loginType = loginType
        this.wechatCode = wechatCode
        this.loginIntentData = loginIntentData
        this.canChangePhone = canChangePhone
        this.phoneNumber = phoneNumber

        Tracker.d(
            TAG,
            "初始化开始：loginType=${loginType}, wechatCode=${wechatCode}, phoneNumber=${phoneNumber}, canChangePhone=${canChangePhone}"
        )

        // The callbacks read init's parameters for loginType, wechatCode and loginIntentData,
        // which shadow the fields, while bindPhone reads the fields.
        this.tokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                phoneNumberAuthHelper.hideLoginLoading()
                Log.e(TAG, "获取 token 成功")
                Tracker.d(TAG, "获取 token 成功")
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    // Only 600000 leads to binding and 600001 is only logged; any other code
                    // reaching onTokenSuccess is ignored.
                    when (tokenRet.code) {
                        "600000" -> {
                            Log.i(TAG, "获取 token 成功")
                            Tracker.d(TAG, "获取 token 成功")
                            bindPhone(tokenRet.token)
                            // Detaching after the bind stops further helper callbacks from
                            // reaching this listener.
                            phoneNumberAuthHelper.setAuthListener(null)
                        }

                        "600001" -> {
                            Log.i(TAG, "唤起授权页成功：$s")
                            Tracker.d(TAG, "唤起授权页成功：$s")
                        }
                    }
                } catch (e: Exception) {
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
                    // Per the comment below, 700000 is a user cancel and is only logged; every
                    // other code also cancels the UI config.
                    if ("700000" == tokenRet.code) {
                        // 用户取消授权
                        Tracker.d(TAG, "用户取消授权：$s")
                    } else {
                        Tracker.d(TAG, "一键登录失败，切换到其他方式：$s")
                        uiConfig?.cancel()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Tracker.d(TAG, "onTokenFailed 异常：${e.message}")
                }

                // These steps run for every failure, including a user cancel or a parse error: the
                // page closes, the listener is detached and the fallback receives the raw result
                // string.
                phoneNumberAuthHelper.quitLoginPage()
                phoneNumberAuthHelper.setAuthListener(null)
                LoginUtils.onOneKeyLoginFail(
                    context,
                    loginType,
                    wechatCode,
                    loginIntentData,
                    s
                )
            }
        }

        // The listener must exist before this call, since it is passed in here.
        this.phoneNumberAuthHelper =
            PhoneNumberAuthHelper.getInstance(context, tokenResultListener)
        // 设置是否输出log日志
        phoneNumberAuthHelper.reporter.setLoggerEnable(true)
        // Gives the helper its secret info before any token request is made.
        phoneNumberAuthHelper.setAuthSDKInfo(secretInfo)
        // 设置登录 UI 配置
        this.uiConfig = BaseUIConfig.init(
            IAppContext.application,
            phoneNumberAuthHelper,
            loginType,
            phoneNumber,
            wechatCode
        )
        // The argument the UI config supplies is passed straight to normalLogin together with the
        // values captured from init.
        this.uiConfig?.normalLoginAction = {
            LoginUtils.normalLogin(
                it,
                loginType,
                wechatCode,
                loginIntentData
            )
        }
        Tracker.d(TAG, "初始化完成")
    }

    /**
     * timeout defaults to 5000 and is passed unchanged to getLoginToken.
     */
    fun startOneKeyLogin(timeout: Int = 5000) {
        Tracker.d(TAG, "开始一键登录：timeout=$timeout")
        // The environment check and the auth page settings run before the token request at the
        // end.
        phoneNumberAuthHelper.checkEnvAvailable()
        uiConfig?.configAuthPage()
        phoneNumberAuthHelper.userControlAuthPageCancel()
        phoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true)
        phoneNumberAuthHelper.keepAllPageHideNavigationBar()
        phoneNumberAuthHelper.expandAuthPageCheckedScope(true)
        requestLoginToken(timeout)
    }

    /**
     * Does nothing when init never ran or release has already cleared the UI config.
     */
    fun onResume() {
        uiConfig?.onResume()
    }

    /**
     * May be called before init; the isInitialized check skips the helper in that case.
     */
    fun release() {
        if (::phoneNumberAuthHelper.isInitialized) {
            phoneNumberAuthHelper.setAuthListener(null)
        }
        uiConfig?.cancel()
        uiConfig = null
        tokenResultListener = null
    }

    /**
     * 微信一键登录绑定账号
     */
    private fun bindPhone(token: String) {
        // Guards against init's default empty wechatCode, since binding needs it.
        if (TextUtils.isEmpty(wechatCode)) {
            Tracker.d(TAG, "wechatCode 为空，无法绑定")
            return
        }
        Tracker.d(
            TAG,
            "开始绑定：wechatCode=$wechatCode, phoneNumber=$phoneNumber"
        )
        // 微信用户一键绑定手机号页-下一步 点击
        AccountReportHelper.weChatOneKeyBindPhoneViewNextClick()
        // Reports the bind event by its numeric event id before the bind request starts.
        HubbleStatisticsUtils.onEvent(context, "5123708383946752")
        FlashLoginUtil.bindByFlash(context, token, wechatCode, phoneNumber)
    }


    /**
     * 获取一键登录 token
     * @param timeout
     */
    private fun requestLoginToken(timeout: Int) {
        Tracker.d(TAG, "获取登录 token：timeout=$timeout")
        // The result is delivered to the listener created in init, not returned here.
        phoneNumberAuthHelper.getLoginToken(context, timeout)
    }
}
