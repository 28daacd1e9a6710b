/*
 * Sets up the gateway auth SDK's one-tap phone binding page after a WeChat sign-in, and tears it
 * down again. Construction registers the object with EventBus and adds it to the companion's set;
 * the first config added starts one shared collection of bind events. configAuthPage then installs
 * the click listener, a custom XML layout and the UI config. Every exit path ends the same way:
 * quit the login page, then call onDestroy, which leaves EventBus, drops the config from the set
 * and cancels its scope. The exit paths are the SDK cancel codes, the layout's back button, a
 * destroy event and a sign-in event.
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
import com.callaria.superclass.account.BindPhoneViewModelV2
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
import java.util.WeakHashMap

class WechatBindPhoneXmlConfig(
    context: Context,
    authHelper: PhoneNumberAuthHelper,
    loginType: Int,
    phoneNumber: String,
    wechatCode: String
) : BaseUIConfig(context, authHelper) {

    private val tag = "WechatBindPhoneConfig"
    /**
     * Starts unchecked, like setPrivacyState(false) below, and is flipped only by click code
     * 700003.
     */
    private var privacyChecked = false
    private var phoneNumber: String = ""
    private var wechatCode: String = ""

    companion object LoginEventDedup {
        // Every live config; collection of bind events runs once while any of them exists
        private val configs = WeakHashMap<WechatBindPhoneXmlConfig, Unit>()
        private var isCollecting = false

        /**
         * Worked case: config A starts first, so the job is launched with a collector bound to A,
         * and config B then only joins the set. Stopping A leaves {B}, and collection goes on.
         * Stopping B empties the set, clears the flag and cancels the job.
         */
        fun startCollecting(config: WechatBindPhoneXmlConfig, scope: CoroutineScope) {
            configs[config] = Unit
            if (!isCollecting) {
                isCollecting = true
                // The collector is bound to the config that started collection. The job uses that
                // config's dispatcher but not its Job, so it runs until the last config leaves.
                collectJob = CoroutineScope(scope.coroutineContext.minusKey(Job)).launch {
                    BindPhoneViewModelV2.getInstance(IAppContext.getApplication()).bindEvent.collect(BindEventCollector(config))
                }
            }
        }

        /**
         * Calling this again for a config that was already removed changes nothing. The remove
         * finds nothing, and once the set is empty collectJob is already null.
         */
        fun stopCollecting(config: WechatBindPhoneXmlConfig) {
            Tracker.d("WechatBindPhoneXmlConfig", "停止收集：config=$config")
            configs.remove(config)
            if (configs.isEmpty()) {
                isCollecting = false
                collectJob?.cancel()
                collectJob = null
            }
        }

        /**
         * Held so the last stopCollecting can cancel the shared collection; it is null while
         * nothing is collecting.
         */
        private var collectJob: Job? = null
    }

    init {
        // The WeChat code is logged as asterisks, so only the login type and phone number reach
        // the log.
        Tracker.d("WechatBindPhoneConfig", "初始化开始：loginType=$loginType, phoneNumber=$phoneNumber, wechatCode=***")
        this.phoneNumber = phoneNumber
        this.wechatCode = wechatCode
        // loginType is a property inherited from BaseUIConfig; the constructor parameter is copied
        // into it here.
        this.loginType = loginType
        EventBus.getDefault().register(this)
        LoginEventDedup.startCollecting(this, scope)
        Tracker.d("WechatBindPhoneConfig", "初始化完成")
    }

    override fun configAuthPage() {
        // 设置点击事件
        mAuthHelper.setUIClickListener(AuthUIControlClickListener { code, context, jsonStr ->
            Tracker.d(tag, "UI 点击事件：code=$code")
            // An empty jsonStr gives null, which skips the agreement check under 700002. Malformed
            // JSON gives an empty object, whose optBoolean("isChecked") is false, so that click is
            // logged as not agreed.
            val jsonObject: JSONObject? = try {
                if (!TextUtils.isEmpty(jsonStr)) JSONObject(jsonStr) else null
            } catch (e: JSONException) {
                Tracker.d(tag, "JSON 解析异常：${e.message}")
                JSONObject()
            }

            // Codes 700000, 700010 and 700011 all end the page in the same order: cancel the
            // scope, quit the login page, then onDestroy. The other listed codes only log, except
            // 700003, which flips the local checkbox flag. Unlisted codes do nothing.
            when (code) {
                "700001" -> {
                    Log.e(tag, "点击了授权页默认切换其他登录方式")
                    Tracker.d(tag, "点击授权页默认切换其他登录方式")
                }

                "700000" -> {
                    Log.e(tag, "点击了授权页默认返回按钮")
                    Tracker.d(tag, "点击授权页默认返回按钮")
                    scope.cancel()
                    mAuthHelper.quitLoginPage()
                    onDestroy()
                }

                "700004" -> {
                    Log.d(tag, "onClick: ")
                    Tracker.d(tag, "点击协议栏")
                }

                "700003" -> {
                    privacyChecked = !privacyChecked
                    Tracker.d(tag, "Checkbox 状态改变：privacyIsChecked=$privacyChecked")
                }

                "700002" -> {
                    // Nothing beyond this log happens for an unchecked box.
                    if (jsonObject != null && !jsonObject.optBoolean("isChecked")) {
                        Tracker.d(tag, "一键登录按钮点击，但未同意协议")
                    }
                }

                "700011" -> {
                    Tracker.d(tag, "用户取消授权：通过返回键")
                    scope.cancel()
                    mAuthHelper.quitLoginPage()
                    onDestroy()
                }


                "700010" -> {
                    Tracker.d(tag, "用户取消授权：通过按钮")
                    scope.cancel()
                    mAuthHelper.quitLoginPage()
                    onDestroy()
                }
            }
        })

        // 移除已有配置
        mAuthHelper.removeAuthRegisterXmlConfig()
        mAuthHelper.removeAuthRegisterViewConfig()
        mAuthHelper.removePrivacyAuthRegisterViewConfig()
        mAuthHelper.removePrivacyRegisterXmlConfig()
        Tracker.d(tag, "移除旧配置完成")

        val resourceLayout = R.layout.fragment_ali_shanyan_wechat_bind_phone

        // Only API 26 exactly gets SCREEN_ORIENTATION_BEHIND; API 25, API 27 and every other level
        // get sensor portrait.
        val screenOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }


        // 添加自定义布局配置
        mAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(resourceLayout, object : AbstractPnsViewDelegate() {
                    override fun onViewCreated(view: View) {
                        val leftView = findViewById<View>(R.id.login_view_back_iv)
                        // The custom back button tears down in the same cancel, quit, onDestroy
                        // order as the SDK cancel codes.
                        leftView.setOnClickListener {
                            Tracker.d(tag, "返回按钮点击")
                            EventBus.getDefault().unregister(this)
                            scope.cancel()
                            mAuthHelper.quitLoginPage()
                            this@WechatBindPhoneXmlConfig.onDestroy()
                        }
                        val subTitleView = findViewById<View>(R.id.btn_login_shanyan_subTitle)
                        // Opens the manual bind screen with the WeChat code, but leaves this page,
                        // its scope and its event registration in place.
                        subTitleView.setOnClickListener {
                            Tracker.d(tag, "切换到其他绑定方式点击")
                            // 跳转到绑定手机号页面
                            val bindPhoneIntent = ARouter.getInstance()
                                .build("/account/WechatBindPhoneV2Activity")
                                .withBoolean("isShanYanInitSuccess", false)
                                .withBoolean("canChangePhone", true)
                                .withString("wechatCode", wechatCode)
                            bindPhoneIntent.navigation(mContext)
                        }

                    }
                })
                .build()
        )
        val application = IAppContext.getApplication()

        // 设置授权页 UI 配置
        mAuthHelper.setAuthPageUseDayLight(false)
        // The three app agreements take their titles from string resources and their URLs from
        // IAppContext. The box starts unchecked, matching privacyChecked's initial value.
        mAuthHelper.setAuthUIConfig(AuthUIConfig.Builder()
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
            .setLogBtnBackgroundDrawable(AppCompatResources.getDrawable(mContext, R.drawable.bg_cornor_ff443d_24))
            .setLogBtnText("本机号码一键绑定")
            .setLogBtnTextSizeDp(14)
            .setUncheckedImgDrawable(mContext.resources.getDrawable(R.drawable.agreement_unselect))
            .setCheckedImgDrawable(mContext.resources.getDrawable(R.drawable.agreement_select))
            .setPrivacyState(false)
            .setPrivacyMargin(45)
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setAppPrivacyOne(application.getString(R.string.login_agreement_info1, application.getString(R.string.app_name)), IAppContext.get().getUserProtocolUrl())
            .setAppPrivacyTwo(application.getString(R.string.login_agreement_info2), IAppContext.get().getUserPrivacyPolicyUrl())
            .setAppPrivacyThree(application.getString(R.string.login_agreement_info3), IAppContext.get().getChildPolicyUrl())
            .setAppPrivacyColor(Color.parseColor("#DE000000"), Color.parseColor("#FF443D"))
            .setScreenOrientation(screenOrientation)
            .create())
    }


    /**
     * Unregistering first stops later destroy or sign-in events from reaching this config. Leaving
     * the companion set next stops the shared collection once no config remains; the scope is
     * cancelled last. Every caller in this class has already cancelled the scope and quit the
     * login page before calling this.
     */
    fun onDestroy() {
        Tracker.d(tag, "onDestroy 调用")
        EventBus.getDefault().unregister(this)
        LoginEventDedup.stopCollecting(this)
        scope.cancel()
    }

    /**
     * POSTING runs the handler on whichever thread posted the event, so quitLoginPage is called
     * from that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: WechatBindPhoneDestroyEvent) {
        Tracker.d(tag, "接收到 WechatBindPhoneDestroyEvent")
        scope.cancel()
        mAuthHelper.quitLoginPage()
        onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        Tracker.d(tag, "接收到 SignInEvent")
        LoginPageDismissAction.afterLogin(mContext)
        // This runs in a fresh IO scope, so the guide-stage call is not stopped by the
        // scope.cancel and onDestroy that follow.
        CoroutineScope(Dispatchers.IO).launch {
            LoginPageDismissAction.tryToShowGuideStage(mContext)
        }
        scope.cancel()
        mAuthHelper.quitLoginPage()
        onDestroy()
    }
}
