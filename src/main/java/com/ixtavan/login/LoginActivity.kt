/*
 * Runs the phone-number login flow. On creation it either opens the one-key login SDK's
 * authorization page or goes straight to the SMS login route, depending on a flag in the intent.
 * While the SDK page is showing, an application-wide lifecycle callback records that page's
 * activity and, on each resume, restyles it and adds a bottom link to SMS login. The two nested
 * SDK listeners hold this activity only through weak references. A token from the SDK is exchanged
 * through the view model; then the user and token are stored and the evaluation screen is opened
 * for a result. RESULT_OK from that screen, or any LoginSuccessEvent on the EventBus, closes the
 * SDK page and this activity.
 */
package com.ixtavan.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.ext.isNotFastFastDoubleClick
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.login.databinding.ActivityLoginBinding
import com.ixtavan.login.dialog.LoginNoticeDialogHelper
import com.ixtavan.login.shanyan.LoginConfigUtils
import com.ixtavan.login.shanyan.ShanYanToken
import com.ixtavan.login.viewmodel.LoginViewModel
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.ixtavan.user.UserInfo
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.applog.AppLog
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.google.gson.Gson

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LoginActivity : BaseActivity() {
    companion object {
        private const val TAG = "LoginActivity"
        /**
         * Intent extra that is also forwarded to the SMS login route. A missing value reads as
         * true, so this screen tries one-key login unless a caller passes false explicitly.
         */
        const val PRE_LOAD_PHONE_STATUS = "pre_load_phone_status"
        /**
         * LOGIN_TYPE_SDK and LOGIN_TYPE_SMS are the two values showAgreeNoticeDialog switches on
         * to choose the activity that hosts the privacy dialog.
         */
        private const val LOGIN_TYPE_SDK = 1
        private const val LOGIN_TYPE_SMS = 2
    }

    private lateinit var loginViewBinding: ActivityLoginBinding

    lateinit var loginViewModel: LoginViewModel

    /**
     * Target of the consent dialog and of drawShanyanUI. It is set whenever either SDK
     * authorization activity starts and is overwritten by showAgreeNoticeDialog; nothing in this
     * class sets it back to null.
     */
    var genLoginAuthActivity: Activity? = null

    /**
     * Registered on the whole application, so it observes the SDK's own activities and not only
     * this one. Registering in onCreate and unregistering in onDestroy ties its lifetime to this
     * activity.
     */
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            // Only the two SDK authorization activity types are recorded, so later view lookups
            // run against the SDK page.
            if (activity is GenLoginAuthActivity || activity is ShanYanOneKeyActivity) {
                genLoginAuthActivity = activity
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // Fires for every activity resumed in the app, including this one. drawShanyanUI
            // returns early once it has already decorated the page, and the handler logs any
            // exception it throws.
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "error -> message = ${throwable.message}")
            }) {
                drawShanyanUI()
            }
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Built on the first call to bindPhoneByShanYanSdk and reused on any later call.
     */
    private var config: ShanYanUIConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes before anything can post LoginSuccessEvent; onDestroy removes it.
        EventBus.getDefault().register(this)
        AppConfig.application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        loginViewBinding = ActivityLoginBinding.inflate(layoutInflater)
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        setContentView(loginViewBinding.root)
        // The extra defaults to true, so a missing extra leads to the SDK branch.
        val preloadPhoneSuccess = intent.getBooleanExtra(PRE_LOAD_PHONE_STATUS, true)
        XLog.d(TAG,"preloadPhoneSuccess : $preloadPhoneSuccess")
        if (preloadPhoneSuccess) {
            //预取号成功时使用闪验登录
            bindPhoneByShanYanSdk()
            //曝光
            ReportConstants.report("gx_browse_quick_login_page")
            //一键登录事件上报
            VolcReportConstants.onEvent("yd_browse_quick_login_page").report()
        } else {
            //预取号失败时直接使用短信登录
            bindPhoneByManual(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The SDK cache is cleared and both registrations made in onCreate are undone here.
        OneKeyLoginManager.getInstance().clearScripCache(this)
        AppConfig.application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives LoginSuccessEvent, which onActivityResult posts. It tags analytics with the stored
     * user id, then closes the SDK page before this activity.
     */
    @Subscribe
    fun loginSuccess(event: LoginSuccessEvent) {
        XLog.d(TAG,"loginSuccess")
        AppLog.setUserUniqueID(UserConstants.userInfo.userId)
        OneKeyLoginManager.getInstance().finishAuthActivity()
        finish()
    }

    /**
     * 跳转至手机号绑定页面
     */
    fun bindPhoneByManual(success: Boolean) {
        XLog.d(TAG,"success : $success")
        // Always opens the SMS login route and forwards the flag under the same extra key.
        ARouter.getInstance().build("/mdLogin/LoginPhoneActivity")
            .withBoolean(PRE_LOAD_PHONE_STATUS, success)
            .navigation(this)
        // A true flag means the user tapped the other-number link, so the SDK page and this
        // activity stay underneath. A false flag abandons one-key login and closes both.
        if (!success) {
            OneKeyLoginManager.getInstance().finishAuthActivity()
            finish()
        }
    }

    /**
     * 获取用户隐私协议弹窗
     *
     * @param type 1: 一键登录页面使用 2: 当前页面使用
     */
    private fun showAgreeNoticeDialog(type: Int) {
        // The SDK case uses the activity that owns the SDK's privacy checkbox, so the dialog
        // appears over the SDK page. The SMS case uses this activity.
        when (type) {
            LOGIN_TYPE_SDK -> {
                if (OneKeyLoginManager.getInstance().privacyCheckBox.context is Activity) {
                    genLoginAuthActivity =
                        OneKeyLoginManager.getInstance().privacyCheckBox.context as Activity
                }
            }

            LOGIN_TYPE_SMS -> {
                genLoginAuthActivity = this
            }
        }
        if (genLoginAuthActivity == null) return
        CommonDialog.Builder(genLoginAuthActivity ?: return)
            .setType(UIType.WITH_TITLE_IMAGE)
            .setHeaderDrawable(R.drawable.dialog_header_private_protocol.drawable())
            .setTitle("个人信息保护指引")
            .setCancelable(false)
            .setMessage(LoginNoticeDialogHelper.getLoginNoticeDialogContent(this))
            .setPositiveButton("同意", object : Listener {
                override fun onClick() {
                    // Agreeing ticks the SDK checkbox and presses the one-key login button
                    // programmatically, so login goes ahead without another tap. Nothing happens
                    // if the host activity is already finishing or destroyed.
                    genLoginAuthActivity?.let {
                        if (!it.isDestroyed && !it.isFinishing) {
                            OneKeyLoginManager.getInstance()
                                .getPrivacyCheckBox().setChecked(true)
                            it.findViewById<TextView>(com.chuanglan.shanyan_sdk.R.id.shanyan_view_bt_one_key_login)
                                .performClick()
                        }
                    }
                }
            })
            .setNegativeButton("不同意", null)
            .create()
            .show()
    }

    /**
     * 保存用户信息并跳转至 EvaluationInitActivity
     * @param userInfo 用户信息
     */
    fun goToHomePage(userInfo: UserInfo?) {
        // The one-key path has already stored this same user before calling here, so this write
        // repeats it.
        MMKVManager.userMMKV.encode("mmkv_userinfo", userInfo)
        XLog.d(TAG,"goToHomePage is called userInfo:$userInfo")
        // Request code 1 matches the check in onActivityResult. Any failure is logged and shown as
        // a long toast.
        lifecycleScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "LOGIN checkUserRightInfo error " + throwable.stackTraceToString())
                ToastUtils.showLong(throwable.message)
            }) {
                ARouter.getInstance().build("/app/EvaluationInitActivity")
                    .navigation(this@LoginActivity, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 1 counts as a finished login; any other result leaves
        // this activity open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            EventBus.getDefault().post(LoginSuccessEvent())
        }
    }

    private fun bindPhoneByShanYanSdk() {
        try {
            if (config == null) {
                config = LoginConfigUtils.getPortraitConfig(this@LoginActivity)
            }
            // The same config object is passed for both parameters.
            OneKeyLoginManager.getInstance().setAuthThemeConfig(config, config)
            // The checkbox starts unticked. In this class, only the agree button of
            // showAgreeNoticeDialog ticks it.
            OneKeyLoginManager.getInstance().setCheckBoxValue(false)
            // The weak references let the SDK hold on to the listeners without keeping this
            // activity alive.
            OneKeyLoginManager.getInstance().openLoginAuth(
                true,
                MyOpenLoginAuthListener(WeakReference(this)),
                MyOneKeyLoginListener(WeakReference(this))
            )
            // Every action event is logged, but only type 3 with code 0 opens the consent dialog.
            OneKeyLoginManager.getInstance().setActionListener { type, code, message ->
                XLog.d(TAG,"type $type  code : $code   message $message")
                if (type == 3 && code == 0) {
                    //点击回调，弹出隐私协议弹窗
                    showAgreeNoticeDialog(LOGIN_TYPE_SDK)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.d( TAG,"初始化出现异常:" + e.message + "  --->走手动绑定")
            bindPhoneByManual(false)
        }
    }

    /**
     * When no SDK body is found, the bottom view is still inflated and given its listener but is
     * never attached.
     */
    fun drawShanyanUI() {
        val body: ViewGroup? =
            genLoginAuthActivity?.findViewById(com.chuanglan.shanyan_sdk.R.id.shanyan_view_login_boby)
        // The bottom view is added once per auth page; later resumes leave the page as it is.
        if (body?.findViewById<View>(R.id.otherBindTextView) != null) return
        //自定义底部布局，添加到 shanyan_view_login_boby 中
        val bottomView: View = LayoutInflater.from(this).inflate(
            R.layout.activity_shanyan_sdk_bottom, null
        )
        val otherBindTextView = bottomView.findViewById<TextView>(R.id.otherBindTextView)
        //设置其他号码绑定
        otherBindTextView.setOnClickListener {
            XLog.d(TAG,"setOnClickListener")
            // The click goes through only if the extension accepts it; otherwise only the first
            // log line runs.
            if (isNotFastFastDoubleClick(it)) {
                XLog.d(TAG,"isNotFastFastDoubleClick:$")
                //短信登录
                bindPhoneByManual(true)
                ReportConstants.report("gx_quick_login_page_click_other")
            }
        }
        body?.apply {
            //底部布局水平居中并贴底显示
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The bottom link is centred horizontally and sits 66dp above the bottom edge of the
            // body.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            params.bottomMargin = SizeUtils.dp2px(66f)
            addView(bottomView, params)
            // The checkbox container gets top padding of dp_6 and a size of dp_17 by dp_23, and
            // its top is aligned with the privacy text.
            findViewById<RelativeLayout>(com.chuanglan.shanyan_sdk.R.id.shanyan_view_privacy_checkbox_rootlayout)
                ?.apply {
                    setPadding(
                        0,
                        this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_6),
                        0,
                        0
                    )
                    (layoutParams as RelativeLayout.LayoutParams)?.run {
                        width =
                            this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_17)
                        height =
                            this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_23)
                        addRule(
                            RelativeLayout.ALIGN_TOP, com.chuanglan.shanyan_sdk.R.id.shanyan_view_privacy_text
                        )
                        layoutParams = this
                    }
                    // The checkbox itself is made square, dp_17 on each side.
                    findViewById<CheckBox>(com.chuanglan.shanyan_sdk.R.id.shanyan_view_privacy_checkbox)
                        .layoutParams.apply {
                            width =
                                this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_17)
                            height =
                                this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_17)
                        }
                }
            findViewById<TextView>(com.chuanglan.shanyan_sdk.R.id.shanyan_view_privacy_text)
                ?.apply {
                    gravity = Gravity.LEFT
                }
            // The identity label moves below topConstraintLayout. ALIGN_PARENT_BOTTOM must be
            // removed, because with both rules RelativeLayout would pin its top and bottom and
            // stretch it between them.
            findViewById<TextView>(com.chuanglan.shanyan_sdk.R.id.shanyan_view_identify_tv).apply {
                val params1 = layoutParams as RelativeLayout.LayoutParams
                params1.addRule(RelativeLayout.BELOW, R.id.topConstraintLayout)
                params1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                params1.bottomMargin =
                    this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_5)
                params1.topMargin = this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_24)
                layoutParams = params1
            }
            // The number label gets fresh params, so any rules the SDK set are discarded. It shows
            // 27sp black text, at most 11 ems wide, centred below the identity label.
            findViewById<TextView>(com.chuanglan.shanyan_sdk.R.id.shanyan_view_tv_per_code).apply {
                //设置手机号码
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                this.setTextSize(27f)
                this.setTextColor(this@LoginActivity.resources.getColor(com.ixtavan.common_library.R.color.black))
                this.gravity = Gravity.CENTER
                this.setMaxEms(11)
                this.inputType = InputType.TYPE_CLASS_NUMBER
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                params.addRule(RelativeLayout.BELOW, com.chuanglan.shanyan_sdk.R.id.shanyan_view_identify_tv)
                params.bottomMargin =
                    this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_30)
                params.topMargin = this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_5)
                this.layoutParams = params
            }
            // The button is sized dp_335 by dp_53 and placed above the privacy block. The negative
            // bottom margin of dp_30 lets it sit 30dp lower than the ABOVE rule alone would allow.
            findViewById<Button>(com.chuanglan.shanyan_sdk.R.id.shanyan_view_bt_one_key_login).apply {
                //设置登录按钮
                val bt_params = RelativeLayout.LayoutParams(
                    this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_335),
                    this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_53)
                )
                bt_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                bt_params.addRule(RelativeLayout.ABOVE, com.chuanglan.shanyan_sdk.R.id.shanyan_view_privacy_include)
                bt_params.bottomMargin =
                    -this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_30)
                this.layoutParams = bt_params
            }
            // The privacy block spans the width minus dp_47 on each side and sits dp_68 below the
            // number label. Together with the button's ABOVE rule, this places the number, button
            // and privacy block in order down the body.
            findViewById<View>(com.chuanglan.shanyan_sdk.R.id.shanyan_view_privacy_include).apply {
                //设置协议布局
                val params1 = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params1.leftMargin =
                    this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_47)
                params1.rightMargin =
                    this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_47)
                params1.topMargin =
                    this@LoginActivity.resources.getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_68)
                params1.addRule(RelativeLayout.BELOW, com.chuanglan.shanyan_sdk.R.id.shanyan_view_tv_per_code)
                this.layoutParams = params1
            }
        }
    }

    /**
     * 拉起授权页回调类
     */
    class MyOpenLoginAuthListener(private val weak: WeakReference<LoginActivity>?) :
        OpenLoginAuthListener {
        override fun getOpenLoginAuthStatus(code: Int, result: String?) {
            if (weak == null) return
            val loginActivity = weak.get()
            loginActivity?.run {
                try {
                    XLog.d(TAG,"OpenLoginAuthListener code:$code result:$result")
                    // Only code 1000 is treated as the page opening; any other code falls back to
                    // SMS login and closes this screen.
                    if (code != 1000) {
                        XLog.d( TAG,"授权页拉起失败 code:" + code + "  -->走手动绑定")
                        bindPhoneByManual(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    XLog.d(TAG, "OpenLoginAuthListener出现异常:" + e.message + "  -->走手动绑定")
                    bindPhoneByManual(false)
                }
            }
        }
    }

    /**
     * 一键登录回调类
     */
    class MyOneKeyLoginListener(private val weak: WeakReference<LoginActivity>?) :
        OneKeyLoginListener {
        public override fun getOneKeyLoginStatus(code: Int, result: String?) {
            if (weak == null) return
            val loginActivity = weak.get()
            loginActivity?.run {
                try {
                    // The click report is sent on every callback, whatever the code.
                    ReportConstants.report("gx_quick_login_page_click_login")
                    XLog.d(TAG, "OneKeyLoginListener code:$code")
                    if (code == 1000) {
                        val gson = Gson()
                        // A malformed result makes Gson throw here; the catch below then falls
                        // back to SMS login.
                        val shanYanToken = gson.fromJson(result, ShanYanToken::class.java)
                        XLog.d(TAG, "获取token成功")
                        // Exceptions inside this coroutine, including network failures, are only
                        // logged and toasted. They never reach the catch below, so the screen
                        // stays open.
                        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                            XLog.d(TAG,"MyOneKeyLoginListener exception : ${throwable.stackTraceToString()}")
                            ToastUtils.showLong("网络异常，请检查网络哦~")
                        }) {
                            val loginResponse =
                                loginViewModel.loginByShanYan(shanYanToken.token)
                            // Server code "0" means success. The user info and token are stored,
                            // with an empty string if the token is absent, and then goToHomePage
                            // opens the next screen.
                            if (loginResponse.code == "0") {
                                //登录成功
                                XLog.d(TAG, "一键登录成功")
                                MMKVManager.userMMKV.encode("mmkv_userinfo", loginResponse.data?.userInfo)
                                //保存Token
                                MMKVManager.setToken(
                                    loginResponse.data?.userInfo?.utoken ?: ""
                                )
                                //跳转应用首页
                                goToHomePage(loginResponse.data?.userInfo)

                            } else {
                                //登录失败，采用手动绑定
                                XLog.d(TAG, "一键登录失败")
                                // A rejected token falls back to SMS login and closes both the SDK
                                // page and this activity.
                                bindPhoneByManual(false)
                            }
                        }

                    } else {
                        // A code other than 1000 means no token was obtained; the raw result is
                        // logged and login switches to SMS.
                        XLog.d(TAG, "获取token失败 result:" + result + " -->走手动绑定")
                        bindPhoneByManual(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    XLog.d(TAG, "OneKeyLoginListener出现异常:" + e.message + "  -->走手动绑定")
                    bindPhoneByManual(false)
                }
            }
        }
    }
}
