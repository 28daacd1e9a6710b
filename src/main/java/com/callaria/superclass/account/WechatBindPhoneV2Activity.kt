/*
 * Binds a phone number to a WeChat sign-in, either with a one-key ShanYan token or with an SMS
 * passcode typed into the form inherited from the security-detection base activity. onCreate reads
 * the WeChat code and registers on EventBus. initViews parses the one-key JSON extra and, when it
 * is complete and the caller flagged success, lays the one-key panel over the passcode form. The
 * base workflow calls back through securityLogicFunc with either a token or a passcode. A
 * successful bind arrives as userInfo from BindPhoneViewModel, which logs the user in, posts
 * BindWeChatSuccessEvent and finishes.
 */
package com.callaria.superclass.account

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.account.abTestlogic.func.securityfunc.SecurityLogicFunc
import com.callaria.superclass.account.passcode.VerificationCodeInputView
import com.callaria.superclass.account.securitydetection.AbstractSecurityDetectionActivity
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.common.pagetracker.trackPageDuration
import com.callaria.superclass.common.util.NavigationUtils
import com.callaria.superclass.shanyan.FlashLoginUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@Route(path = "/account/WechatBindPhoneV2Activity")
class WechatBindPhoneV2Activity : AbstractSecurityDetectionActivity() {
    private lateinit var bindPhoneViewModel: BindPhoneViewModel
    /**
     * Set in onCreate from the WECHAT_CODE extra, empty when absent, and sent with both bind
     * paths.
     */
    private var wechatCode: String = ""
    /**
     * These three fields are filled by initShanYanData and stay empty when the JSON lacks a key or
     * fails to parse, which turns isShanYanInitSuccess false.
     */
    private var shanYanPhoneNumber: String = ""
    private var shanYanPhoneProtocolName: String = ""
    private var shanYanPhoneProtocolUrl: String = ""

    /**
     * 增加标志位判断闪验是否加载成功
     */
    private val isShanYanLoadSucc: Boolean by lazy {
        // Read once on first access; a missing intent or extra gives false.
        intent?.getBooleanExtra(IS_SHANYAN_INIT_SUCC, false) ?: false
    }

    /**
     * Called through securityLogicFunc with the one-key token; with no WeChat code it returns
     * before any report or request.
     */
    private fun bindByShanYan(token: String) {
        if (TextUtils.isEmpty(wechatCode)) {
            return
        }
        AccountReportHelper.weChatOneKeyBindPhoneViewNextClick()
        HubbleStatisticsUtils.onEvent(this, "5123708383946752")
        // Sends the number parsed from the one-key data along with the token and WeChat code.
        FlashLoginUtil.bindByFlash(this, token, wechatCode, shanYanPhoneNumber)
    }

    /**
     * Called through passcodeFillFunc; the phone number is read from the input at call time
     * together with the current countryCode, and the result comes back through the userInfo
     * observer set up in initViewModel.
     */
    private fun bindPhoneNumber(passcode: String) {
        AccountReportHelper.weChatBindPhoneViewFinishClick()
        bindPhoneViewModel.wechatBindPhone(
            findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et).getText(),
            passcode,
            wechatCode,
            countryCode
        )
    }

    /**
     * Formats login_agreement_protocol with the title, carrier protocol name and app name, then
     * adds four coloured clickable parts, each opening its own web page; the dialog version passes
     * an empty title.
     */
    private fun getAgreementText(title: String): SpannableStringBuilder {
        val color = ContextCompat.getColor(this, R.color.colorGTAccent)
        return RichTextUtils.getSpanBuilder(
            getString(
                R.string.login_agreement_protocol,
                title,
                shanYanPhoneProtocolName,
                getString(R.string.app_name)
            ),
            *arrayOf(
                RichTextUtils.RichChild(getString(R.string.login_agreement_info4, shanYanPhoneProtocolName), color) {
                    NavigationUtils.navigateToWebView(shanYanPhoneProtocolUrl)
                },
                RichTextUtils.RichChild(
                    getString(
                        R.string.login_agreement_info1,
                        getString(R.string.app_name)
                    ),
                    color
                ) {
                    NavigationUtils.navigateToWebView(IAppContext.get().getUserProtocolUrl())
                },
                RichTextUtils.RichChild(getString(R.string.login_agreement_info2), color) {
                    NavigationUtils.navigateToWebView(IAppContext.get().getUserPrivacyPolicyUrl())
                },
                RichTextUtils.RichChild(getString(R.string.login_agreement_info3), color) {
                    NavigationUtils.navigateToWebView(IAppContext.get().getChildPolicyUrl())
                })
        )
    }

    /**
     * 初始化一键登录数据
     */
    private fun initShanYanData() {
        // A missing intent or extra becomes an empty string, so parsing is skipped.
        val shanYanData = intent?.getStringExtra(SHANYAN_DATA) ?: ""
        if (!TextUtils.isEmpty(shanYanData)) {
            try {
                val jsonObject = JSONObject(shanYanData)
                // optString returns an empty string for a missing key, so partial JSON leaves
                // fields empty instead of throwing.
                shanYanPhoneNumber = jsonObject.optString("number")
                shanYanPhoneProtocolName = jsonObject.optString("protocolName")
                shanYanPhoneProtocolUrl = jsonObject.optString("protocolUrl")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * "页面展现"创建一键登录View，添加到布局中
     */
    private fun initShanYanPage() {
        // Inflated without a parent, so layout params declared on the layout root are not applied
        // when it is added to the frame below.
        val shanyanView = LayoutInflater.from(this).inflate(R.layout.fragment_shanyan_login, null)

        // The app label picks which of the two brand icons shows; any label other than this one
        // shows the tutu icon.
        if (IAppContext.get().getAppLabel() == "valdenix") {
            shanyanView.findViewById<View>(R.id.icon_login_shanyan_tutu).visibility = View.GONE
            shanyanView.findViewById<View>(R.id.icon_login_shanyan_valdenix).visibility = View.VISIBLE
        } else {
            shanyanView.findViewById<View>(R.id.icon_login_shanyan_valdenix).visibility = View.GONE
            shanyanView.findViewById<View>(R.id.icon_login_shanyan_tutu).visibility = View.VISIBLE
        }
        shanyanView.findViewById<View>(R.id.layout_agreement_shanyan).visibility =
            View.VISIBLE
        shanyanView.findViewById<TextView>(R.id.tv_login_shanyan_phoneNum).text = shanYanPhoneNumber
        shanyanView.findViewById<TextView>(R.id.tv_agreement_shanyan)
            .apply {
                val title = getString(com.callaria.superclass.account.R.string.login_agreement_title)
                val content = getAgreementText(title)
                text = content
                // Needed so the clickable spans in the agreement text react to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        // Labelled accept so the login button's listener can read this image's selected state,
        // which the surrounding layout toggles on each tap.
        shanyanView.findViewById<ImageView>(R.id.iv_login_agreement_accept).apply accept@{
            shanyanView.findViewById<View>(R.id.layout_login_agreement_accept).setOnClickListener {
                setSelected(!isSelected)
            }
            shanyanView.findViewById<TextView>(R.id.btn_login_shanyan_login).apply {
                setText(R.string.bind_shanyan_login)
                setOnClickListener {
                    if (AccountUtils.isFastClick()) {
                        return@setOnClickListener
                    }
                    // With the agreement ticked the workflow advances at once; otherwise a dialog
                    // shows the agreement and its confirm callback advances the same step.
                    if (this@accept.isSelected) {
                        workflow.pressNextBtn("BindShanYanPage")
                    } else {
                        workflow.showAgreementDialog(this@WechatBindPhoneV2Activity, getAgreementText(""), {
                            workflow.pressNextBtn("BindShanYanPage")
                        })
                    }
                }
            }
            shanyanView.findViewById<TextView>(R.id.btn_login_shanyan_subTitle).apply {
                setText(R.string.bind_shanyan_other)
                setOnClickListener {
                    // Hides the panel to reveal the passcode form; backPress can show it again.
                    showShanYanPage(false)
                }
            }
        }
        findViewById<FrameLayout>(R.id.special_shanyan_layout).addView(shanyanView)
    }

    /**
     * "前端所有逻辑" 判断是否支持一键登录
     * @return true：支持 false：不支持
     */
    private fun isShanYanInitSuccess(): Boolean {
        // Needs the caller's flag plus all three parsed fields non-empty, e.g. a JSON without
        // protocolUrl disables the one-key panel.
        return isShanYanLoadSucc && !TextUtils.isEmpty(shanYanPhoneNumber)
            && !TextUtils.isEmpty(shanYanPhoneProtocolName) && !TextUtils.isEmpty(shanYanPhoneProtocolUrl)
    }

    /**
     * 让一键登录页面（special_shanyan_layout）显示/隐藏
     */
    private fun showShanYanPage(isShow: Boolean) {
        if (isShow) {
            specialShanyanLayout.visibility = View.VISIBLE
        } else {
            // Hidden with INVISIBLE; backPress treats anything but VISIBLE as hidden.
            specialShanyanLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Back closes layers in order: passcode overlay open, back hides it; next back re-shows the
     * one-key panel if available; next back runs the default handling.
     */
    override fun backPress() {
        if (specialPasscodeLayout.visibility == View.VISIBLE) {
            specialPasscodeLayout.visibility = View.INVISIBLE
            return
        }
        // 如果一键登录页面传入为true，且页面显示状态为发送验证码的状态
        if (isShanYanInitSuccess() && specialShanyanLayout.visibility != View.VISIBLE) {
            showShanYanPage(true)
        } else {
            super.backPress()
        }
    }

    override val passcodeType: Int get() {
        return 11
    }

    override val securityDetectionDescription: String get() {
        return "请输入您想绑定的手机号"
    }

    override val securityDetectionTitle: String get() {
        return "绑定手机号"
    }

    /**
     * A new SecurityLogicFunc is built on each access, routing the token and passcode callbacks to
     * the two bind methods.
     */
    override val securityLogicFunc: SecurityLogicFunc get() {
        return SecurityLogicFunc(
            bindByShanYan = { token ->
                bindByShanYan(token)
            },
            passcodeFillFunc = { passcode ->
                bindPhoneNumber(passcode)
            }
        )
    }

    override fun initViewModel() {
        super.initViewModel()
        bindPhoneViewModel = ViewModelProviders.of(this).get(BindPhoneViewModel::class.java)
        // Fires on a successful bind: logs in with the profile's mobile (empty when null),
        // announces success, then closes.
        bindPhoneViewModel.userInfo.observe(this) { userProfile ->
            AppAccountUtils.performLoginSuccess(
                this,
                userProfile,
                userProfile.mobile ?: "",
                ""
            )
            EventBus.getDefault().post(BindWeChatSuccessEvent())
            finish()
        }
    }

    override fun initViews() {
        super.initViews()
        // Data must be parsed before the check below, which reads the parsed fields; the panel is
        // added before workflow.initView runs.
        initShanYanData()
        if (isShanYanInitSuccess()) {
            initShanYanPage()
            showShanYanPage(true)
        }
        workflow.initView()
    }

    override fun onClickNext() {
        // isSendPasscode stops a resend, so pressing Next again only re-shows the overlay.
        if (!isSendPasscode) {
            sendPasscode()
        }

        // 确保特殊逻辑UI正确显示
        findViewById<FrameLayout>(R.id.special_passcode_layout).visibility = View.VISIBLE
        findViewById<VerificationCodeInputView>(R.id.verification_input).showKeyboard()
        // Shows the sent notice using the country code and the number currently in the input.
        findViewById<TextView>(R.id.phone_number).text = getString(R.string.account_passcode_has_send,
            countryCode,
            findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et).getText())

        // 上报
        AccountReportHelper.forgetPasswordViewNextClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackPageDuration("一键绑定手机号")
        AccountReportHelper.record("WeChatBindingPhone", "微信绑定手机号 页面打开")
        AccountReportHelper.weChatBindPhoneViewShow()
        wechatCode = intent.getStringExtra(WECHAT_CODE) ?: ""
        // Registered here and unregistered in onDestroy, so onEvent reaches only a live instance.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: WechatBindPhoneDestroyEvent) {
        // Skips finish when the activity is already closing.
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * Intent extra keys read by this activity.
     */
    companion object {
        const val WECHAT_CODE = "wechatCode"
        const val SHANYAN_DATA = "shanyanData"
        const val IS_SHANYAN_INIT_SUCC = "isShanYanInitSuccess"
    }
}
