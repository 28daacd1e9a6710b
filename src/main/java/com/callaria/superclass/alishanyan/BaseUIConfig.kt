/*
 * Base for the auth-page setup handed to a PhoneNumberAuthHelper. The companion factory picks one
 * of four concrete configs from the app label and the login type, and subclasses build the page in
 * configAuthPage. Each instance owns a main-thread coroutine scope that lives until cancel is
 * called.
 */
package com.callaria.superclass.alishanyan

import android.content.Context
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.router.common.LoginIntentData
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseUIConfig(
    val mContext: Context,
    val mAuthHelper: PhoneNumberAuthHelper
) {

    var mScreenWidthDp: Int = 0
    var mScreenHeightDp: Int = 0

    /**
     * Assigned by the owner after construction, so it is still null while the constructor runs.
     */
    var normalLoginAction: ((Context) -> Unit)? = null

    @JvmField
    protected val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * 登录类型，2.绑定手机号码
     */
    var loginType = -1

    companion object {
        @JvmStatic
        fun init(
            context: Context,
            authHelper: PhoneNumberAuthHelper,
            loginType: Int,
            phoneNumber: String = "",
            wechatCode: String,
            loginIntentData: LoginIntentData? = null
        ): BaseUIConfig {
            // Label "tutu" with loginType 2 gives WechatBindPhoneXmlConfig4Tutu, and any other
            // type, -1 included, gives OneKeyLoginXmlConfig4Tutu. phoneNumber reaches only the
            // bind variants, and loginIntentData only the one-key variants.
            return if (IAppContext.get().getAppLabel() == "tutu") {
                if (loginType == 2) {
                    WechatBindPhoneXmlConfig4Tutu(context, authHelper, loginType, phoneNumber, wechatCode)
                } else {
                    OneKeyLoginXmlConfig4Tutu(context, authHelper, loginType, wechatCode, loginIntentData)
                }
            } else {
                if (loginType == 2) {
                    WechatBindPhoneXmlConfig(context, authHelper, loginType, phoneNumber, wechatCode)
                } else {
                    OneKeyLoginXmlConfig(context, authHelper, loginType, wechatCode, loginIntentData)
                }
            }
        }
    }

    abstract fun configAuthPage()


    protected fun getScope(): CoroutineScope {
        return scope
    }

    open fun onResume() {

    }

    /**
     * The scope is never recreated, so coroutines launched on it after this call never run.
     */
    open fun cancel() {
        scope.cancel()
    }
}
