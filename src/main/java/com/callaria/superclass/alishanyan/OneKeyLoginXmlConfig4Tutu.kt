/*
 * Sets up the phone-number gateway auth page and manages its lifecycle. The constructor stores its
 * inputs, registers on EventBus and prepares login helpers and the channel. It then joins the
 * process-wide login-event collection kept by the companion LoginEventDedup. configAuthPage
 * installs a listener for the SDK's built-in controls, replaces earlier registrations with a
 * custom layout, and applies a UI config. The layout's delegate watches the sign-in state and
 * handles the close, other-login and WeChat buttons. The exit paths cancel the scope and call
 * onDestroy, which unregisters, stops collection and resets the guide service; WeChat bind results
 * arrive through onEvent.
 */
package com.callaria.superclass.alishanyan

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.callaria.superclass.account.AccountLoginViewModelV2
import com.callaria.superclass.account.AppAccountUtils
import com.callaria.superclass.account.LoginABTestWorkflowFactory
import com.callaria.superclass.account.LoginPageDismissAction
import com.callaria.superclass.account.R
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
import com.callaria.superclass.shanyan.LoginUtils
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * mContext, mAuthHelper, loginType, normalLoginAction and getScope are not declared here and come
 * from BaseUIConfig. When loginIntentData is left at null, the login channel is updated with null.
 */
class OneKeyLoginXmlConfig4Tutu(
    context: android.content.Context,
    authHelper: com.mobile.auth.gatewayauth.PhoneNumberAuthHelper,
    loginType: kotlin.Int,
    wechatCode: kotlin.String,
    loginIntentData: com.callaria.superclass.router.common.LoginIntentData? = null
) : BaseUIConfig(context, authHelper) {

    private val tag = "OneKeyLoginXmlConfig4Tutu"

    /**
     * This flag starts false, matching setPrivacyState(false) below. It flips on every 700003
     * callback instead of being read from the SDK, so the WeChat button's check depends on each
     * callback being exactly one toggle.
     */
    private var privacyIsChecked = false
    private var wechatCode = ""
    /**
     * This is the app-wide view model instance, the same getInstance call the companion uses to
     * reach the loginEvent flow.
     */
    private val loginViewModel: AccountLoginViewModelV2

    private var loginIntentData: LoginIntentData? = null

    /**
     * Fields are assigned before initChannel reads loginIntentData. Collection starts last, once
     * the view model has loaded local info.
     */
    init {
        // 初始化 ViewModel
        loginViewModel = AccountLoginViewModelV2.getInstance(com.callaria.superclass.base.IAppContext.getApplication())
        Tracker.d(tag, "初始化开始：loginType=$loginType, wechatCode=$wechatCode")
        this.wechatCode = wechatCode
        this.loginType = loginType
        this.loginIntentData = loginIntentData
        org.greenrobot.eventbus.EventBus.getDefault().register(this)

        LoginPageDismissAction.init()
        // This is called only for its side effect; the returned instance is discarded.
        LoginUtils.LoginUtilUploadPointer.getInstance(mContext)
        loginViewModel.initLocalInfo()

        initChannel()

        // If a collection job is already active, this only adds the config to the tracked set and
        // no second collector starts.
        LoginEventDedup.startCollecting(this, getScope())

        Tracker.d(tag, "初始化完成")
    }

    private fun initChannel() {
        Tracker.d(tag, "初始化渠道：channel=${loginIntentData?.channel}")
        // A null channel is passed through as is.
        MatchChannelUtils.updateLoginChannel(loginIntentData?.channel)
    }

    /**
     * 观察登录成功状态
     *
     * @param callback 登录成功后的回调
     */
    private fun observeSignedInState(callback: (() -> kotlin.Unit)?) {
        // Launched in the config's scope, so the cancel that every exit path performs also ends
        // this observation.
        getScope().launch {
            // collectLatest cancels any still-running block when a newer state arrives; false
            // values are only logged.
            SignInUser.getInstance().signedInState.collectLatest {
                MyLogger.d("observer LoginActivity isSignedIn: $it")
                // The compareAndSet on the shared OneKeyLoginManager flag lets only the observer
                // that moves it from false to true run the after-login steps. Any other observer
                // that sees true only cancels and invokes its callback.
                if (it) {
                    // 原子检查：如果已经有其他协程在处理登录成功，取消作用域并回调
                    if (!OneKeyLoginManager.isProcessingLoginSuccess().compareAndSet(false, true)) {
                        getScope().cancel()
                        callback?.invoke()
                        return@collectLatest
                    }

                    Tracker.d(tag, "登录成功：isSigned=$it")
                    Tracker.d("guide stage : login success ").trackToBizTable()

                    // afterLogin runs before the guide-stage attempt, in this order.
                    LoginPageDismissAction.afterLogin(mContext)

                    LoginPageDismissAction.tryToShowGuideStage(mContext)

                    // Cancelling ends this coroutine as well. The callback on the next line still
                    // runs because there is no suspension point in between.
                    getScope().cancel()

                    callback?.invoke()
                }
            }
        }
    }

    /**
     * The click listener is set first. The four remove calls then clear earlier registrations, so
     * calling this again does not stack layouts on the shared helper.
     */
    override fun configAuthPage() {

        // 设置授权页的自定义点击回调监听。
        mAuthHelper.setUIClickListener { code: kotlin.String, context: android.content.Context, jsonString: kotlin.String ->
            Tracker.d(tag, "UI 点击事件：code=$code")
            // An empty string gives null, and malformed JSON gives an empty object. For example,
            // "{" throws, yields {}, and optBoolean("isChecked") is false, so 700002 logs the
            // not-agreed case. For "", jsonObject is null and nothing is logged.
            val jsonObject: org.json.JSONObject? = try {
                if (!android.text.TextUtils.isEmpty(jsonString)) {
                    org.json.JSONObject(jsonString)
                } else {
                    null
                }
            } catch (e: org.json.JSONException) {
                Tracker.d(tag, "JSON 解析异常：${e.message}")
                org.json.JSONObject()
            }
            // Codes not listed here are ignored.
            when (code) {
                "700000" -> {
                    // The back button cancels, quits the page and tears the config down, like the
                    // 700010 and 700011 cases.
                    getScope().cancel()
                    android.util.Log.e(tag, "点击了授权页默认返回按钮")
                    Tracker.d(tag, "点击授权页默认返回按钮")
                    mAuthHelper.quitLoginPage()
                    getScope().cancel()
                    onDestroy()
                }

                "700001" -> {
                    android.util.Log.e(tag, "点击了授权页默认切换其他登录方式")
                    Tracker.d(tag, "点击授权页默认切换其他登录方式")
                }

                "700002" -> {
                    if (jsonObject != null && !jsonObject.optBoolean("isChecked")) {
                        Tracker.d(tag, "一键登录按钮点击，但未同意协议")
                    }
                }

                "700003" -> {
                    // Starting from false, the first callback sets true and the second sets false
                    // again.
                    privacyIsChecked = !privacyIsChecked
                    Tracker.d(tag, "Checkbox 状态改变：privacyIsChecked=$privacyIsChecked")
                }

                "700004" -> {
                    Log.d(tag, "onClick: ")
                    Tracker.d(tag, "点击协议栏")
                }

                "700010" -> {
                    Tracker.d(tag, "用户取消授权：通过按钮")
                    getScope().cancel()
                    mAuthHelper.quitLoginPage()
                    onDestroy()
                }

                "700011" -> {
                    Tracker.d(tag, "用户取消授权：通过返回键")
                    getScope().cancel()
                    mAuthHelper.quitLoginPage()
                    onDestroy()
                }
            }
        }

        mAuthHelper.removeAuthRegisterXmlConfig()
        mAuthHelper.removeAuthRegisterViewConfig()
        mAuthHelper.removePrivacyAuthRegisterViewConfig()
        mAuthHelper.removePrivacyRegisterXmlConfig()
        Tracker.d(tag, "移除旧配置完成")
        // Only API level 26 gets SCREEN_ORIENTATION_BEHIND; every other level gets sensor
        // portrait.
        val screenOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        mAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.fragment_ali_shanyan_login_4_tutu, object : AbstractPnsViewDelegate() {
                    // The sign-in observer starts only when the SDK creates the custom layout's
                    // view, so watching begins once the page exists.
                    override fun onViewCreated(view: View) {
                        // 观察登录成功状态
                        observeSignedInState {
                            // This callback runs after a sign-in, whether or not this observer won
                            // the flag, and closes the page.
                            getScope().cancel()
                            mAuthHelper.quitLoginPage()
                            onDestroy()
                        }
                        // 关闭按钮点击事件
                        findViewById<View>(R.id.login_view_close_iv)
                            .setOnClickListener { _: View ->
                                Tracker.d(tag, "关闭按钮点击")

                                // 上报关闭事件
                                run {
                                    // The returned instance is not used; only the call's effect
                                    // matters.
                                    LoginUtils.LoginUtilUploadPointer.getCloseInstance(Env.getCurrentActivity())
                                }

                                // 处理后续关闭事件
                                run {
                                    LoginPageDismissAction.postLeaveEvent(Env.getCurrentActivity(), false)
                                }

                                // The close path resets the A/B workflow, the report fields and
                                // the pointer instance before unregistering and tearing down.
                                LoginABTestWorkflowFactory.getInstance().releaseABTestWorkflow()

                                //关闭弹窗统计
                                AccountReportHelper.disagreement = ""
                                AccountReportHelper.loginPageSource = ""


                                LoginUtils.LoginUtilUploadPointer.clearInstance()

                                org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
                                com.callaria.superclass.common.channel.MatchChannelUtils.updateSourceChannels(1)
                                // 取消观察登录成功状态
                                getScope().cancel()
                                // The page is quit after the scope is cancelled, and onDestroy
                                // then finishes the cleanup.
                                mAuthHelper.quitLoginPage()
                                onDestroy()
                            }

                        // 切换到其他登录方式点击事件
                        findViewById<View>(R.id.btn_login_shanyan_subTitle)
                            .setOnClickListener { _: View ->
                                Tracker.d(tag, "切换到其他登录方式点击")
                                // If normalLoginAction is null, the click does nothing beyond
                                // logging.
                                normalLoginAction?.invoke(mContext)
                            }

                        // 微信登录布局点击事件
                        findViewById<View>(R.id.ll_wechat_login_layout2)
                            .setOnClickListener { _: View ->
                                Tracker.d(
                                    tag,
                                    "微信登录布局点击, privacyIsChecked: $privacyIsChecked"
                                )
                                // This uses the locally toggled flag, not state read from the SDK.
                                if (privacyIsChecked) {
                                    AppAccountUtils.performWX(mContext)
                                } else {
                                    GTUIToastManager.showToast("请阅读并同意协议")
                                }
                            }
                    }
                }).build()
        )
        // Agreement strings come from the application; the first one is formatted with the app
        // name.
        val application = IAppContext.getApplication()
        // The nav bar, logo, slogan and account-switch views are hidden, and both status bars are
        // transparent. The number field sits at a 244 dp offset, and the 44 dp button at 292 dp
        // spans 292 to 336 dp. The privacy box starts unchecked, in step with privacyIsChecked.
        mAuthHelper.setAuthPageUseDayLight(false)
        mAuthHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setLightColor(true)
                .setWebViewStatusBarColor(0x00000000)
                .setStatusBarColor(0x00000000)
                .setStatusBarUIFlag(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSizeDp(20)
                .setNumberSizeDp(18)
                .setNumberColor(Color.parseColor("#1B1E2E")) // 手机号文本颜色设置
                .setNumFieldOffsetY(244)
                .setLogBtnOffsetY(292)
                .setLogBtnHeight(44)
                .setLogBtnMarginLeftAndRight(32)
                .setLogBtnBackgroundDrawable(AppCompatResources.getDrawable(mContext, R.drawable.bg_cornor_ff443d_24))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSizeDp(14)
                .setUncheckedImgDrawable(
                    mContext.resources.getDrawable(R.drawable.agreement_unselect)
                )
                .setCheckedImgDrawable(
                    mContext.resources.getDrawable(R.drawable.agreement_select)
                )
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
                    ),
                    IAppContext.get().getUserProtocolUrl()
                ).setAppPrivacyTwo(
                    application.getString(
                        R.string.login_agreement_info2
                    ),
                    IAppContext.get().getUserPrivacyPolicyUrl()
                ).setAppPrivacyThree(
                    application.getString(
                        R.string.login_agreement_info3
                    ),
                    IAppContext.get().getChildPolicyUrl()
                )
                .setAppPrivacyColor(Color.parseColor("#DE000000"), Color.parseColor("#FF443D"))
                .setScreenOrientation(screenOrientation) //应用支持的屏幕方向设置
                .create()
        )
    }

    /**
     * This can be reached from several exit paths. stopCollecting runs before the scope is
     * cancelled, so when this config hosted the collection, it restarts in another live config's
     * scope instead of ending.
     */
    fun onDestroy() {
        Tracker.d(tag, "onDestroy 调用")

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)

        // 停止收集登录事件并取消协程作用域
        LoginEventDedup.stopCollecting(this)
        getScope().cancel()
        LoginPageDismissAction.resetIGuideService()
    }

    /**
     * POSTING delivers the event on the poster's thread, inside the post call.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BindWeChatEvent?) {
        Tracker.d(tag, "接收到 BindWeChatEvent")
        // Three filters apply in turn: a null event, a state other than "wechat_state_login", and
        // a non-bind result each leave the view model untouched.
        if (event == null) {
            Tracker.d(tag, "BindWeChatEvent： event == null")
            return
        }
        if (!android.text.TextUtils.equals("wechat_state_login", event.state)) {
            return
        }
        if (event.isBindResult) {
            Tracker.d(tag, "微信绑定结果：code=${event.code}")
            val code: String = event.code
            loginViewModel.loginByWechat(code)
        }
    }

    /**
     * Process-wide state shared by every config. At most one collection job is tracked at a time,
     * and hostConfig is the config whose scope runs it. Configs are held as weak keys, so an entry
     * disappears once its config is garbage-collected, even without stopCollecting.
     */
    companion object LoginEventDedup {

        // 只使用一次初始化，避免重复注册
        private var isCollecting = false

        /**
         * This job is launched in hostConfig's scope, so cancelling that scope ends it too.
         */
        private var collectJob: Job? = null
        private var hostConfig: OneKeyLoginXmlConfig4Tutu? = null

        private val configInstances = java.util.WeakHashMap<OneKeyLoginXmlConfig4Tutu, Unit>()

        /**
         * 开始收集登录事件
         *
         * @param config 配置实例
         * @param scope 协程作用域
         */
        fun startCollecting(
            config: OneKeyLoginXmlConfig4Tutu,
            scope: CoroutineScope
        ) {

            // The config is recorded before the early return, so a config joining a running
            // collection is still tracked and can later take over.
            configInstances[config] = Unit

            // 检查是否已在收集
            if (isCollecting && collectJob?.isActive == true) {
                // Collection is not restarted while it runs. Events keep going to the collector
                // for the config and scope of the call that started it.
                return
            }

            // 标记开始收集
            isCollecting = true
            // The host's scope runs the job, and its config is the one the collector acts on.
            hostConfig = config

            // 启动收集任务
            collectJob = scope.launch {
                // Each start or restart builds a fresh LoginEventCollector bound to the new host
                // config.
                AccountLoginViewModelV2.getInstance(
                    com.callaria.superclass.base.IAppContext.getApplication()
                ).loginEvent.collect(LoginEventCollector(config))
            }
        }

        /**
         * 停止收集登录事件
         *
         * @param config 配置实例
         */
        fun stopCollecting(config: OneKeyLoginXmlConfig4Tutu) {
            Tracker.d("OneKeyLoginXmlConfig4Tutu", "停止收集：config=$config")
            configInstances.remove(config)

            // 如果没有实例了，停止收集; when its host leaves, the collector (which runs in the host's
            // scope) moves to a remaining config.
            if (configInstances.isEmpty() || config === hostConfig) {
                // Stopping a non-host while others remain changes nothing. Stopping the host or
                // the last config cancels the job. With hosts A and B, stopping A restarts
                // collection under B; stopping B afterwards leaves the set empty, so nothing
                // restarts.
                isCollecting = false
                collectJob?.cancel()
                collectJob = null
                hostConfig = null
                // WeakHashMap keys have no defined order, so any remaining config may become the
                // host. startCollecting re-adds it, which leaves the set unchanged.
                configInstances.keys.firstOrNull()?.let { startCollecting(it, it.getScope()) }
            }
        }

    }
}
