/*
 * Sets up a one-key phone-number login page on the gateway auth SDK, using a custom XML layout
 * with close, switch-method and WeChat buttons. Construction registers this instance with EventBus
 * and with the LoginEventDedup collector. configAuthPage then wires the SDK click codes, the
 * layout delegate and the page styling. A WeChat bind result that arrives through onEvent goes to
 * the shared view model, whose loginEvent flow is handled by one collector shared by all live
 * instances. When the signed-in state turns true, or the close button is pressed, the page is quit
 * and onDestroy undoes the EventBus and collector registrations and cancels the scope.
 */
package com.callaria.superclass.alishanyan

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.account.AccountLoginViewModelV2
import com.callaria.superclass.account.AppAccountUtils
import com.callaria.superclass.account.LoginABTestWorkflowFactory
import com.callaria.superclass.account.LoginPageDismissAction
import com.callaria.superclass.account.R
import com.callaria.superclass.account.sharedpreferences.AccountPrefHelper
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.account.BindWeChatEvent
import com.callaria.superclass.common.channel.MatchChannelUtils
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.shanyan.LoginUtils
import com.callaria.superclass.ui.toast.ToastManager
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.WeakHashMap

/**
 * The constructor's loginType is written into the inherited loginType field, while mContext,
 * mAuthHelper, scope and normalLoginAction come from BaseUIConfig.
 */
class OneKeyLoginXmlConfig(context: Context, authHelper: PhoneNumberAuthHelper, loginType: Int, wechatCode: String, loginIntentData: LoginIntentData? = null) : BaseUIConfig(context,  authHelper) {

    internal val logTag = "OneKeyLoginXmlConfig"
    /**
     * Local mirror of the SDK checkbox, toggled on each 700003 click; it starts false to match
     * setPrivacyState(false) and gates the WeChat button.
     */
    private var privacyChecked = false
    private var wechatSignInIv: View? = null
    private var wechatSignInTipsIv: View? = null
    private var wechatCode = ""
    /**
     * The same application-wide view model whose loginEvent flow LoginEventDedup collects, so
     * loginByWechat results surface there rather than here.
     */
    private val viewModel =
        AccountLoginViewModelV2.getInstance(IAppContext.getApplication())
    private var loginIntentData: LoginIntentData? = null

    /**
     * Registration order matters: the fields must be set before initLoginChannel reads
     * loginIntentData, and startCollecting runs last so the collector uses this instance's scope.
     */
    init {
        Tracker.d("OneKeyLoginXmlConfig", "初始化开始：loginType=$loginType, wechatCode=$wechatCode")

        this.wechatCode = wechatCode
        this.loginType = loginType
        this.loginIntentData = loginIntentData
        // Lets onEvent receive BindWeChatEvent; onDestroy must run to unregister it.
        EventBus.getDefault().register(this)
        LoginPageDismissAction.init()
        LoginUtils.LoginUtilUploadPointer.getInstance(mContext)
        initLoginChannel()

        // 注册全局链路监控，保证登录事件防重去重
        LoginEventDedup.startCollecting(this, scope)

        Tracker.d("OneKeyLoginXmlConfig", "初始化完成")
    }

    private fun initLoginChannel() {
        Tracker.d(logTag, "初始化渠道：channel=${loginIntentData?.channel}")
        MatchChannelUtils.updateLoginChannel(loginIntentData?.channel)
    }

    /**
     * 订阅登录成功状态，成功时执行回调并取消订阅
     */
    private fun observeSignedState(onLoginSuccess: (() -> Unit)?) {
        // collectLatest cancels any block still running when a newer signed-in value arrives, so
        // only the latest state is acted on.
        scope.launch {
            SignInUser.getInstance().signedInState.collectLatest { isSigned ->
                MyLogger.d("observer LoginActivity isSignedIn: $isSigned")
                if (!isSigned) return@collectLatest

                // 防重：保证只处理一次
                if (!OneKeyLoginManager.isProcessingLoginSuccess().compareAndSet(false,
                        true)
                ) {
                    // Cancelling marks this coroutine cancelled without stopping the current
                    // block, so the non-suspending callback on the next line still runs.
                    scope.cancel()
                    onLoginSuccess?.invoke()
                    return@collectLatest
                }

                Tracker.d(logTag, "登录成功：isSigned=$isSigned")
                // 统计（支持链路埋点上报）
                Tracker.d("guide stage : login success ").trackToBizTable()
                // 登录成功后处理弹窗和引导
                LoginPageDismissAction.afterLogin(mContext)
                LoginPageDismissAction.tryToShowGuideStage(mContext)
                scope.cancel()
                onLoginSuccess?.invoke()
            }
        }
    }

    /**
     * Only the stored value 3 can show the tips view, and only while the WeChat button is visible;
     * any other value hides it. With a null view nothing changes.
     */
    private fun updateWechatTipsVisibility(lastLoginWay: Int) {
        if (lastLoginWay == 3) {
            if (wechatSignInIv?.visibility == View.VISIBLE) {
                wechatSignInTipsIv?.visibility = View.VISIBLE
            }
        } else {
            wechatSignInTipsIv?.visibility = View.GONE
        }
    }


    /**
     * Runs the SDK setup in order: click listener, removal of earlier registrations, the XML
     * layout with its delegate, then the AuthUIConfig styling.
     */
    override fun configAuthPage() {
        Tracker.d(logTag, "配置授权页开始")

        // UI点击事件回调
        mAuthHelper.setUIClickListener(object : AuthUIControlClickListener {
            override fun onClick(code: String, context: Context, jsonObj: String) {
                Tracker.d(logTag, "UI 点击事件：code=$code")
                // Empty input gives null, so 700002 logs nothing; malformed input gives an empty
                // object, where optBoolean returns false and 700002 logs the unchecked case.
                val jsonObject: JSONObject? = try {
                    if (!TextUtils.isEmpty(jsonObj)) JSONObject(jsonObj) else null
                } catch (e: JSONException) {
                    Tracker.d(logTag, "JSON 解析异常：${e.message}")
                    JSONObject()
                }

                when (code) {
                    "700002" -> {
                        if (jsonObject != null && !jsonObject.optBoolean("isChecked")) {
                            Tracker.d(logTag, "一键登录按钮点击，但未同意协议")
                        }
                    }
                    "700003" -> {
                        // Flips rather than reads the SDK state, so it stays correct only if every
                        // checkbox change reaches this listener.
                        privacyChecked = !privacyChecked
                        Tracker.d(logTag, "Checkbox 状态改变：privacyIsChecked=$privacyChecked")
                    }
                    "700004" -> {
                        Log.d(logTag, "onClick: ")
                        Tracker.d(logTag, "点击协议栏")
                    }
                    "700010" -> {
                        Tracker.d(logTag, "用户取消授权：通过按钮")
                    }
                    "700011" -> {
                        Tracker.d(logTag, "用户取消授权：通过返回键")
                    }
                }
            }
        })

        // 移除所有旧配置
        mAuthHelper.removeAuthRegisterXmlConfig()
        mAuthHelper.removeAuthRegisterViewConfig()
        mAuthHelper.removePrivacyAuthRegisterViewConfig()
        mAuthHelper.removePrivacyRegisterXmlConfig()
        Tracker.d(logTag, "移除旧配置完成")

        // Only API 26 gets SCREEN_ORIENTATION_BEHIND, which follows the activity underneath; all
        // other versions use sensor portrait.
        val mOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        else
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        val xmlConfig = AuthRegisterXmlConfig.Builder()
            .setLayout(R.layout.fragment_ali_shanyan_login, object : AbstractPnsViewDelegate() {
                // Called when the SDK inflates the custom layout, so the signed-in observer and
                // the button listeners start only once the page exists.
                override fun onViewCreated(view: View) {
                    // On login success this quits the page and runs onDestroy, which cancels the
                    // scope again and leaves the shared collector.
                    observeSignedState {
                        scope.cancel()
                        mAuthHelper.quitLoginPage()
                        this@OneKeyLoginXmlConfig.onDestroy()
                    }
                    wechatSignInIv = findViewById<View?>(R.id.wechat_sign_in_iv)
                    wechatSignInTipsIv = findViewById<View?>(R.id.wechat_sign_in_tips_iv)
                    updateWechatTipsVisibility(AccountPrefHelper.getInstance().getLastLoginWay())
                    // 关闭按钮点击事件
                    findViewById<View>(R.id.login_view_close_iv).setOnClickListener {
                        Tracker.d(logTag, "关闭按钮点击")
                        LoginUtils.LoginUtilUploadPointer.getCloseInstance(Env.getCurrentActivity())
                        LoginPageDismissAction.postLeaveEvent(Env.getCurrentActivity(), false)
                        LoginABTestWorkflowFactory.getInstance().releaseABTestWorkflow()

                        AccountReportHelper.disagreement = ""
                        AccountReportHelper.loginPageSource = ""
                        LoginUtils.LoginUtilUploadPointer.clearInstance()
                        EventBus.getDefault().unregister(this)
                        MatchChannelUtils.updateSourceChannels(1)
                        scope.cancel()
                        mAuthHelper.quitLoginPage()
                        this@OneKeyLoginXmlConfig.onDestroy()
                    }

                    // 切换登录按钮
                    findViewById<View>(R.id.btn_login_shanyan_subTitle).setOnClickListener {
                        Tracker.d(logTag, "切换到其他登录方式点击")
                        // normalLoginAction is nullable, so a click does nothing when no action
                        // was set.
                        normalLoginAction?.invoke(mContext)
                    }

                    // 微信登录按钮
                    findViewById<View>(R.id.wechat_sign_in_iv).setOnClickListener {
                        Tracker.d(logTag, "微信登录布局点击, privacyIsChecked: $privacyChecked")
                        // WeChat login starts only after the agreement box is ticked; otherwise
                        // the user gets a toast.
                        if (privacyChecked) {
                            AppAccountUtils.performWX(mContext)
                        } else {
                            GTUIToastManager.showToast("请阅读并同意协议")
                        }
                    }
                }
            })
            .build()
        mAuthHelper.addAuthRegisterXmlConfig(xmlConfig)

        // UI配置
        val context = IAppContext.getApplication()
        mAuthHelper.setAuthPageUseDayLight(false)
        mAuthHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)

                // 背景设置
                .setLightColor(true)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

                .setWebNavTextSizeDp(20)
                .setNumberSizeDp(18)
                .setNumberColor(Color.parseColor("#1B1E2E"))
                .setNumFieldOffsetY(244)
                .setLogBtnOffsetY(292)

                // 登录按钮
                .setLogBtnHeight(44)
                .setLogBtnMarginLeftAndRight(32)
                .setLogBtnBackgroundDrawable(AppCompatResources.getDrawable(mContext,
                    R.drawable.bg_cornor_ff443d_24))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSizeDp(14)

                // 勾选框配置
                .setUncheckedImgDrawable(
                    mContext.resources.getDrawable(R.drawable.agreement_unselect))
                .setCheckedImgDrawable(
                    mContext.resources.getDrawable(R.drawable.agreement_select))
                .setPrivacyState(false)
                .setPrivacyMargin(45)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyOne(
                    context.getString(R.string.login_agreement_info1, context.getString(R.string.app_name)),
                    IAppContext.get().getUserProtocolUrl()
                )
                .setAppPrivacyTwo(context.getString(R.string.login_agreement_info2),IAppContext.get().getUserPrivacyPolicyUrl())
                .setAppPrivacyThree(context.getString(R.string.login_agreement_info3), IAppContext.get().getChildPolicyUrl())
                .setAppPrivacyColor(Color.parseColor("#DE000000"), Color.parseColor("#FF443D"))

                // 屏幕方向
                .setScreenOrientation(mOrientation)
                .create()
        )
    }

    /**
     * May run more than once, for example from the close button and from the success callback. It
     * removes this config from LoginEventDedup so the shared collector can stop or move to another
     * instance.
     */
    fun onDestroy() {
        Tracker.d(logTag, "onDestroy 调用")
        EventBus.getDefault().unregister(this)
        LoginEventDedup.stopCollecting(this)
        scope.cancel()
        LoginPageDismissAction.resetIGuideService()
    }


    // 微信登录事件总线
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BindWeChatEvent?) {
        Tracker.d(logTag, "接收到 BindWeChatEvent")
        if (event == null) {
            Tracker.d(logTag, "BindWeChatEvent： event == null")
            return
        }
        if (!TextUtils.equals("wechat_state_login", event.state)) return

        if (event.isBindResult) {
            Tracker.d(logTag, "微信绑定结果：code=${event.code}")
            viewModel.loginByWechat(event.code)
        }
    }

    // 全局 LoginEvent 链路去重，保证只统计/处理一次
    companion object LoginEventDedup {
        /**
         * These fields are shared by all instances: one collect job runs at a time, hosted by one
         * config, while activeConfigs tracks every registered config.
         */
        private var collecting = false
        private var collectJob: Job? = null
        private var hostConfig: OneKeyLoginXmlConfig? = null
        /**
         * Weak keys let an instance that is never stopped drop out of the set once it is garbage
         * collected.
         */
        private val activeConfigs = WeakHashMap<OneKeyLoginXmlConfig, Unit>()

        /**
         * A second call while collecting only adds the config to the set; only the first call
         * launches the job, in that config's scope.
         */
        fun startCollecting(config: OneKeyLoginXmlConfig, scope: CoroutineScope) {
            activeConfigs[config] = Unit
            if (collecting) return
            collecting = true
            hostConfig = config
            collectJob = scope.launch {
                AccountLoginViewModelV2.getInstance(IAppContext.getApplication())
                    .loginEvent.collect { event ->
                        Tracker.d("OneKeyLoginXmlConfig", "接收到 loginEvent：event=$event")
                        when (event) {
                            is AccountLoginViewModelV2.LoginEvent.Success -> {
                                // Uses the context of the host config captured at launch, not that
                                // of any other registered instance; a null mobile is passed as an
                                // empty string.
                                AppAccountUtils.performLoginSuccess(config.mContext, event.user, event.user.mobile ?: "", event.password)
                            }
                            is AccountLoginViewModelV2.LoginEvent.NeedBindWechat -> {
                                // onDestroy here stops the collector when config is the host, but
                                // the non-suspending calls that follow still run before
                                // cancellation takes effect.
                                config.onDestroy()
                                config.mAuthHelper.quitLoginPage()

                                (ARouter.getInstance()
                                    .build("/scheme/intent_service")
                                    .navigation() as IntentService).navigateToLogin(config.mContext, 2,
                                    event.code, false, null)
                            }
                            is AccountLoginViewModelV2.LoginEvent.NeedCaptcha -> {
                                // 什么都不处理
                            }
                            is AccountLoginViewModelV2.LoginEvent.NeedRiskVerify -> {
                                // 什么都不处理
                            }
                            is AccountLoginViewModelV2.LoginEvent.Fail -> {
                                ToastManager.getInstance().showToast(Env.getApplication(), event.message, Gravity.CENTER)
                            }
                        }
                    }
            }
        }

        /**
         * For example, with A hosting and B registered, stopping B only removes B; stopping A
         * cancels the job and relaunches it in B's scope with B as host.
         */
        fun stopCollecting(config: OneKeyLoginXmlConfig) {
            Tracker.d("OneKeyLoginXmlConfig", "停止收集：config=$config")
            activeConfigs.remove(config)
            // The shared collector is cancelled only when the last registered config leaves. Until
            // then it keeps running for the remaining ones, moving to another of them when its host leaves.
            if (activeConfigs.isEmpty() || config === hostConfig) {
                collecting = false
                collectJob?.cancel()
                collectJob = null
                hostConfig = null
                // Picks whichever remaining config the map returns first; if the set is empty,
                // nothing restarts.
                activeConfigs.keys.firstOrNull()?.let { startCollecting(it, it.scope) }
            }
        }

    }

}
