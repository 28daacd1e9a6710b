/*
 * Hosts a one-tap phone-binding page, shown after a WeChat sign-in, on the PhoneNumberAuthHelper
 * auth screen. It lays out a custom XML page and styles the SDK's number field, bind button and
 * agreement row. The page is closed by several routes: the SDK's back or cancel codes, the
 * layout's own back button, a WechatBindPhoneDestroyEvent or a SignInEvent. Each of these routes
 * quits the login page and calls onDestroy. Each instance joins one shared collector of
 * BindPhoneViewModelV2 bind events in the companion, which turns a Success event into a completed
 * login; the instance leaves it in onDestroy.
 */
package com.callaria.superclass.alishanyan

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.account.AppAccountUtils
import com.callaria.superclass.account.BindPhoneViewModelV2
import com.callaria.superclass.account.BindWeChatSuccessEvent
import com.callaria.superclass.account.LoginPageDismissAction
import com.callaria.superclass.account.R
import com.callaria.superclass.account.WechatBindPhoneDestroyEvent
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.router.event.SignInEvent
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class WechatBindPhoneXmlConfig4Tutu(
    context: Context,
    authHelper: PhoneNumberAuthHelper,
    loginType: Int,
    phoneNumber: String,
    wechatCode: String
) : BaseUIConfig(context, authHelper) {

    /**
     * Flipped on every checkbox click code rather than read from the SDK payload, so it stays
     * correct only because it starts false, matching setPrivacyState(false) below.
     */
    private var privacyChecked = false
    private val tag = "WechatBindPhoneXmlConfig4Tutu"
    private var wechatCode = ""
    private var phoneNumber = ""

    /**
     * Shared across instances: the weak map tracks live configs without holding them, collecting
     * guards against a second collector, and current points at the config that registered last.
     */
    companion object LoginEventDedup {
        private val configs = WeakHashMap<WechatBindPhoneXmlConfig4Tutu, Unit>()
        private var collecting = false
        private var collectJob: Job? = null
        private var current: WeakReference<WechatBindPhoneXmlConfig4Tutu>? = null

        /**
         * Call once per instance; a second instance only joins the map and becomes current,
         * reusing the collector that is already running.
         */
        fun startCollecting(config: WechatBindPhoneXmlConfig4Tutu, scope: CoroutineScope) {
            configs[config] = Unit
            current = WeakReference(config)

            // 只启动一次收集，所有实例共享
            if (!collecting) {
                collecting = true

                // The collector uses the first config's dispatcher but not its job, and handles
                // events with the most recently registered config, so later instances only join
                // the map.
                collectJob = CoroutineScope(scope.coroutineContext.minusKey(Job)).launch {
                    BindPhoneViewModelV2.getInstance(IAppContext.application).bindEvent.collect(
                        { event: BindPhoneViewModelV2.BindEvent ->
                            (current?.get() ?: configs.keys.firstOrNull())?.let { handleEvent(it, event) }
                        }
                    )
                }
            }
        }

        /**
         * Removing a config that is not current leaves current alone, and the collector keeps
         * running while any config remains registered.
         */
        fun stopCollecting(config: WechatBindPhoneXmlConfig4Tutu) {
            Tracker.d(
                "WechatBindPhoneXmlConfig4Tutu",
                "停止收集：config=$config"
            )

            configs.remove(config)
            if (current?.get() === config) current = null

            if (configs.isEmpty()) {
                collecting = false
                collectJob?.cancel()
                collectJob = null
            }
        }

        /**
         * Only Success has an effect: it completes the login with the user's mobile, or an empty
         * string when that is null, and then announces the WeChat bind over EventBus.
         * VerifyResult, BindConflict and Fail are only logged.
         */
        private suspend fun handleEvent(config: WechatBindPhoneXmlConfig4Tutu, event: BindPhoneViewModelV2.BindEvent) {
            Tracker.d(
                "WechatBindPhoneXmlConfig4Tutu",
                "接收到 bindEvent：event=$event"
            )

            when (event) {
                is BindPhoneViewModelV2.BindEvent.VerifyResult,
                is BindPhoneViewModelV2.BindEvent.BindConflict -> {

                }

                is BindPhoneViewModelV2.BindEvent.Success -> {
                    AppAccountUtils.performLoginSuccess(config.mContext, event.user, event.user.mobile ?: "", "")
                    EventBus.getDefault().post(BindWeChatSuccessEvent())
                }

                is BindPhoneViewModelV2.BindEvent.Fail -> {

                }
            }
        }
    }


    /**
     * EventBus registration happens here, so every path that ends the page must reach onDestroy to
     * unregister and leave the shared collector.
     */
    init {
        this.phoneNumber = phoneNumber
        this.wechatCode = wechatCode
        Tracker.d(
            tag,
            "初始化开始：loginType=$loginType, phoneNumber=$phoneNumber, wechatCode=$wechatCode"
        )
        this.loginType = loginType
        EventBus.getDefault().register(this)
        startCollecting(this, scope)

        Tracker.d(tag, "初始化完成")
    }

    override fun configAuthPage() {
        Tracker.d(tag, "配置授权页开始")

        // The SDK reports clicks on its own widgets by string code. The branches for 700000,
        // 700010 and 700011 all run the same teardown: cancel the scope, quit the page, then
        // onDestroy. The other codes only log, except 700003, which flips privacyChecked.
        mAuthHelper?.setUIClickListener { code, context, jsonString ->
            Tracker.d(tag, "UI 点击事件：code=$code")
            var jsonObj: JSONObject? = null

            try {
                // An empty payload gives null, and the 700002 check is skipped. Malformed JSON
                // gives an empty object, whose missing isChecked reads as false, so that case is
                // logged as not agreed.
                jsonObj = if (!TextUtils.isEmpty(jsonString)) JSONObject(jsonString) else null
            } catch (e: JSONException) {
                jsonObj = JSONObject()
                Tracker.d(tag, "JSON 解析异常：${e.message}")
            }

            when (code) {
                "700000" -> {
                    Log.e(tag, "点击了授权页默认返回按钮")
                    Tracker.d(tag, "点击授权页默认返回按钮")
                    scope.cancel()
                    mAuthHelper?.quitLoginPage()
                    onDestroy()
                }

                "700001" -> {
                    Log.e(tag, "点击了授权页默认切换其他登录方式")
                    Tracker.d(tag, "点击授权页默认切换其他登录方式")
                }

                "700002" -> {
                    if (jsonObj != null) {
                        if (!jsonObj!!.optBoolean("isChecked")) {
                            Tracker.d(tag, "一键登录按钮点击，但未同意协议")
                        }
                    }
                }

                "700003" -> {
                    privacyChecked = !privacyChecked
                    Tracker.d(
                        tag,
                        "Checkbox 状态改变：privacyIsChecked=$privacyChecked"
                    )
                }

                "700004" -> {
                    Log.d(tag, "onClick: ")
                    Tracker.d(tag, "点击协议栏")
                }

                "700010" -> {
                    Tracker.d(tag, "用户取消授权：通过按钮")
                    scope.cancel()
                    mAuthHelper?.quitLoginPage()
                    onDestroy()
                }

                "700011" -> {
                    Tracker.d(tag, "用户取消授权：通过返回键")
                    scope.cancel()
                    mAuthHelper?.quitLoginPage()
                    onDestroy()
                }
            }
        }

        // Clears all four kinds of registered XML and view configs so that only the layout added
        // below is shown on this page.
        mAuthHelper?.removeAuthRegisterXmlConfig()
        mAuthHelper?.removeAuthRegisterViewConfig()
        mAuthHelper?.removePrivacyAuthRegisterViewConfig()
        mAuthHelper?.removePrivacyRegisterXmlConfig()
        Tracker.d(tag, "移除旧配置完成")
        // Only on API 26 exactly does the page follow the activity behind it; for example, API 27
        // gets sensor portrait.
        val screenOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_BEHIND else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        mAuthHelper?.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.fragment_ali_shanyan_wechat_bind_phone_4_tutu,
                    object : AbstractPnsViewDelegate() {
                        // Both views are looked up inside the inflated layout, so the layout must
                        // contain login_view_back_iv and btn_login_shanyan_subTitle.
                        override fun onViewCreated(view: View) {
                            // The custom back arrow repeats the SDK back-code teardown, because
                            // this layout replaces the hidden SDK navigation bar.
                            findViewById<View>(R.id.login_view_back_iv).setOnClickListener {
                                Tracker.d(this@WechatBindPhoneXmlConfig4Tutu.tag, "返回按钮点击")
                                EventBus.getDefault().unregister(this)
                                scope.cancel()
                                mAuthHelper.quitLoginPage()
                                onDestroy()
                            }

                            // Opens the other binding screen with the same WeChat code and allows
                            // changing the phone. The auth page is not closed here; it is closed
                            // later by one of the destroy or sign-in events.
                            findViewById<View>(R.id.btn_login_shanyan_subTitle).setOnClickListener {
                                Tracker.d(tag, "切换到其他绑定方式点击")
                                ARouter.getInstance()
                                    .build("/account/WechatBindPhoneV2Activity")
                                    .withBoolean("isShanYanInitSuccess", false)
                                    .withBoolean("canChangePhone", true)
                                    .withString("wechatCode", wechatCode)
                                    .navigation(mContext)
                            }
                        }
                    })
                .build()
        )

        val application = IAppContext.application
        mAuthHelper?.setAuthPageUseDayLight(false)
        // The SDK's nav bar, logo, slogan and account switch are hidden, so the custom layout
        // supplies them. The number field's Y offset is 244 and the bind button's is 292, 48
        // apart, and the button is 44 high.
        mAuthHelper?.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setLightColor(true)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSizeDp(20)
                .setNumberSizeDp(18)
                .setNumberColor(Color.parseColor("#1B1E2E"))
                .setNumFieldOffsetY(244)
                .setLogBtnOffsetY(292)
                .setLogBtnHeight(44)
                .setLogBtnMarginLeftAndRight(32)
                .setLogBtnBackgroundDrawable(
                    AppCompatResources.getDrawable(
                        mContext,
                        R.drawable.bg_cornor_ff443d_24
                    )
                )
                .setLogBtnText("本机号码一键绑定")
                .setLogBtnTextSizeDp(14)
                .setUncheckedImgDrawable(mContext.resources.getDrawable(R.drawable.agreement_unselect))
                .setCheckedImgDrawable(mContext.resources.getDrawable(R.drawable.agreement_select))
                .setPrivacyState(false)
                .setPrivacyMargin(45)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyOne(
                    application.getString(
                        R.string.login_agreement_info1,
                        application.getString(
                            R.string.app_name
                        )
                    ), IAppContext.get().getUserProtocolUrl()
                )
                .setAppPrivacyTwo(
                    application.getString(R.string.login_agreement_info2),
                    IAppContext.get().getUserPrivacyPolicyUrl()
                )
                .setAppPrivacyThree(
                    application.getString(R.string.login_agreement_info3),
                    IAppContext.get().getChildPolicyUrl()
                )
                .setAppPrivacyColor(Color.parseColor("#DE000000"), Color.parseColor("#FF443D"))
                .setScreenOrientation(screenOrientation)
                .create()
        )
    }


    /**
     * Safe to reach more than once on the page's closing paths. Cancelling an already cancelled
     * scope does nothing, and stopCollecting on a config that is no longer in the map only
     * re-checks whether the map is empty.
     */
    fun onDestroy() {
        Tracker.d(tag, "onDestroy 调用")
        EventBus.getDefault().unregister(this)
        stopCollecting(this)
        scope.cancel()
    }

    /**
     * POSTING runs the handler on the poster's thread, so the page closes synchronously inside the
     * post call.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: WechatBindPhoneDestroyEvent) {
        Tracker.d(tag, "接收到 WechatBindPhoneDestroyEvent")
        scope.cancel()
        mAuthHelper.quitLoginPage()
        onDestroy()
    }

    /**
     * 登录成功事件回调
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        Tracker.d(tag, "接收到 SignInEvent")
        LoginPageDismissAction.afterLogin(mContext)
        // 引导浮层
        CoroutineScope(Dispatchers.IO).launch {
            LoginPageDismissAction.tryToShowGuideStage(mContext)
        }
        scope.cancel()
        mAuthHelper.quitLoginPage()
        onDestroy()
    }
}
