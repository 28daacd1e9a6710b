/*
 * Lets the user bind a phone number to the account tied to `wechatCode` in one of two ways. One is
 * a one-key page built from the `SHANYAN_DATA` extra, which passes a token to `FlashLoginUtil`.
 * The other is manual entry of a phone number and passcode, which goes through
 * `BindPhoneViewModel`. The base class drives both ways through `securityLogicFunc` and
 * `workflow`. A successful `userInfo` emission logs the user in, posts `BindWeChatSuccessEvent`
 * and closes the screen. `backPress` steps back through the passcode layer and then the one-key
 * page before the default back handling runs.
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

@Route(path = "/account/WechatBindPhoneActivity")
class WechatBindPhoneActivity : AbstractSecurityDetectionActivity() {

    private lateinit var bindPhoneViewModel: BindPhoneViewModel
    private var wechatCode = ""
    private var shanYanPhoneNumber = ""
    private var shanYanPhoneProtocolName = ""
    private var shanYanPhoneProtocolUrl = ""
    /**
     * The extra is read on first access; a missing intent or extra gives false.
     */
    private val isShanYanLoadSucc: Boolean by lazy {
        intent?.getBooleanExtra(IS_SHANYAN_INIT_SUCC, false) ?: false
    }

    private fun bindByShanYan(token: String) {
        // Without a code there is nothing to bind against, so the tap is dropped with no feedback.
        if (TextUtils.isEmpty(wechatCode)) {
            return
        }
        AccountReportHelper.weChatOneKeyBindPhoneViewNextClick()
        HubbleStatisticsUtils.onEvent(this, "5123708383946752")
        FlashLoginUtil.bindByFlash(this, token, wechatCode, shanYanPhoneNumber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackPageDuration("一键绑定手机号")
        AccountReportHelper.record("WeChatBindingPhone","微信绑定手机号 页面打开")
        AccountReportHelper.weChatBindPhoneViewShow()
        wechatCode = intent.getStringExtra(WECHAT_CODE) ?: ""
        // Paired with the unregister in onDestroy, so a destroyed instance never receives
        // `WechatBindPhoneDestroyEvent`.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: WechatBindPhoneDestroyEvent) {
        // The guard stops `finish` from running twice when several events arrive while the screen
        // is already closing.
        if (!isFinishing) {
            finish()
        }
    }


    private fun bindPhoneNumber(passcode: String) {
        AccountReportHelper.weChatBindPhoneViewFinishClick()
        // The phone number is read from the input field when this is called, not cached, so later
        // edits are used.
        bindPhoneViewModel.wechatBindPhone(
            findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et).getText(),
            passcode,
            wechatCode,
            countryCode
        )
    }

    override val securityDetectionTitle: String
        get() = "绑定手机号"

    override val securityDetectionDescription: String
        get() = "请输入您想绑定的手机号"

    override val securityLogicFunc: SecurityLogicFunc
        get() = SecurityLogicFunc({ bindByShanYan(it) }, { bindPhoneNumber(it) })

    override val passcodeType: Int
        get() = 11

    override fun initViewModel() {
        super.initViewModel()
        bindPhoneViewModel = ViewModelProviders.of(this).get(BindPhoneViewModel::class.java)
        // Each emitted user completes the bind: login is recorded, listeners are told and the
        // screen closes. A null mobile is passed as an empty string.
        bindPhoneViewModel.userInfo.observe(this) {
            AppAccountUtils.performLoginSuccess(this, it, it.mobile ?: "", "")
            EventBus.getDefault().post(BindWeChatSuccessEvent())
            finish()
        }
    }

    override fun initViews() {
        super.initViews()
        // Must run before `isShanYanInitSuccess`, which checks the fields this call fills.
        initShanYanData()
        if (isShanYanInitSuccess()) {
            initShanYanPage()
            showShanYanPage(true)
        }
        workflow.initView()
    }

    override fun onClickNext() {
        // A repeat tap after a passcode was sent only shows the passcode layer again and does not
        // resend.
        if (!isSendPasscode) {
            sendPasscode()
        }
        findViewById<FrameLayout>(R.id.special_passcode_layout).visibility = View.VISIBLE
        findViewById<VerificationCodeInputView>(R.id.verification_input).showKeyboard()
        // Shows the country code and number the passcode went to, using the field's current text.
        findViewById<TextView>(R.id.phone_number).text =
            getString(
                R.string.account_passcode_has_send, countryCode,
                findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et).getText()
            )
        AccountReportHelper.forgetPasswordViewNextClick()
    }

    /**
     * 设置手机号一键登录协议
     */
    private fun getAgreementText(title: String): SpannableStringBuilder {
        val linkColor = ContextCompat.getColor(this, R.color.colorGTAccent)
        // The four link children are passed in this order to `RichTextUtils.getSpanBuilder` along
        // with the full sentence. Each one opens its own web view URL when tapped.
        val shanyanProtocol = RichTextUtils.RichChild(
            getString(R.string.login_agreement_info4, shanYanPhoneProtocolName),
            linkColor,
            { NavigationUtils.navigateToWebView(shanYanPhoneProtocolUrl) }
        )
        val serviceProtocol = RichTextUtils.RichChild(
            getString(R.string.login_agreement_info1, getString(R.string.app_name)),
            linkColor,
            { NavigationUtils.navigateToWebView(IAppContext.get().getUserProtocolUrl()) })
        val privacyPolicy = RichTextUtils.RichChild(
            getString(R.string.login_agreement_info2),
            linkColor,
            { NavigationUtils.navigateToWebView(IAppContext.get().getUserPrivacyPolicyUrl()) })
        val childPolicy = RichTextUtils.RichChild(
            getString(R.string.login_agreement_info3),
            linkColor,
            { NavigationUtils.navigateToWebView(IAppContext.get().getChildPolicyUrl()) })
        // The `title` passed in fills the template's first slot. The agreement dialog passes an
        // empty string here.
        return RichTextUtils.getSpanBuilder(
            getString(
                R.string.login_agreement_protocol,
                title,
                shanYanPhoneProtocolName,
                getString(R.string.app_name)
            ),
            shanyanProtocol,
            serviceProtocol,
            privacyPolicy,
            childPolicy
        )
    }

    private fun initShanYanData() {
        val data = intent?.getStringExtra(SHANYAN_DATA) ?: ""
        if (!TextUtils.isEmpty(data)) {
            // A malformed JSON string is only logged, so all three fields stay empty and the
            // one-key page is skipped. Missing keys also become empty strings through optString.
            runCatching {
                val jsonObject = JSONObject(data)
                shanYanPhoneNumber = jsonObject.optString("number")
                shanYanPhoneProtocolName = jsonObject.optString("protocolName")
                shanYanPhoneProtocolUrl = jsonObject.optString("protocolUrl")
            }.onFailure { it.printStackTrace() }
        }
    }

    private fun initShanYanPage() {
        // Inflated without a parent and attached to `special_shanyan_layout` at the end of this
        // method.
        val view =
            LayoutInflater.from(this).inflate(R.layout.fragment_shanyan_login, null)
        // Only the label "valdenix" shows the valdenix icon; every other label shows the tutu icon.
        if (IAppContext.get().getAppLabel() == "valdenix") {
            view.findViewById<View>(R.id.icon_login_shanyan_tutu).visibility = View.GONE
            view.findViewById<View>(R.id.icon_login_shanyan_valdenix).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.icon_login_shanyan_valdenix).visibility = View.GONE
            view.findViewById<View>(R.id.icon_login_shanyan_tutu).visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.layout_agreement_shanyan).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.tv_login_shanyan_phoneNum).text =
            shanYanPhoneNumber
        // 协议文案
        val agreementTv = view.findViewById<TextView>(R.id.tv_agreement_shanyan)
        agreementTv.text = getAgreementText(getString(R.string.login_agreement_title))
        agreementTv.movementMethod = LinkMovementMethod.getInstance()
        // 协议开关
        val agreementSw = view.findViewById<ImageView>(R.id.iv_login_agreement_accept)
        view.findViewById<View>(R.id.layout_login_agreement_accept).setOnClickListener {
            // The selected state of the image is the only record that the user accepted the
            // agreement.
            agreementSw.isSelected = !agreementSw.isSelected
        }
        // 闪验登录
        val shanyanLoginBtn = view.findViewById<TextView>(R.id.btn_login_shanyan_login)
        shanyanLoginBtn.setText(R.string.bind_shanyan_login)
        shanyanLoginBtn.setOnClickListener {
            // Repeated quick taps are ignored so that the bind is not triggered twice.
            if (AccountUtils.isFastClick()) {
                return@setOnClickListener
            }
            if (agreementSw.isSelected) {
                workflow.pressNextBtn("BindShanYanPage")
            } else {
                // If the box is unchecked, the same agreement text is shown in a dialog, and the
                // bind proceeds only through the dialog's confirm callback.
                workflow.showAgreementDialog(this, getAgreementText(""), {
                    workflow.pressNextBtn("BindShanYanPage")
                })
            }
        }
        // 切换到手动输入
        val switchBtn = view.findViewById<TextView>(R.id.btn_login_shanyan_subTitle)
        switchBtn.setText(R.string.bind_shanyan_other)
        switchBtn.setOnClickListener {
            // Hides the one-key page so the manual entry form underneath can be used.
            showShanYanPage(false)
        }
        findViewById<FrameLayout>(R.id.special_shanyan_layout).addView(view)
    }

    /**
     * 闪验是否存在且初始化成功
     */
    private fun isShanYanInitSuccess(): Boolean {
        // All four must hold: the launcher reported success, and the number, protocol name and
        // protocol URL are all non-empty.
        return isShanYanLoadSucc && !TextUtils.isEmpty(shanYanPhoneNumber) &&
                !TextUtils.isEmpty(shanYanPhoneProtocolName) && !TextUtils.isEmpty(
            shanYanPhoneProtocolUrl
        )
    }

    /**
     * 显示闪验页
     */
    private fun showShanYanPage(isShow: Boolean) {
        if (isShow) {
            specialShanyanLayout.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE, so the layout keeps its space.
            specialShanyanLayout.visibility = View.INVISIBLE
        }
    }

    override fun backPress() {
        // Back unwinds in layers. For example, after switching to manual entry and opening the
        // passcode layer, the first back hides the passcode layer, the second shows the one-key
        // page again, and the third falls through to the base handling.
        if(specialPasscodeLayout.visibility==View.VISIBLE) {
            specialPasscodeLayout.visibility=View.INVISIBLE
        }else if (isShanYanInitSuccess() && specialShanyanLayout.visibility != View.VISIBLE) {
            showShanYanPage(true)
        } else {
            super.backPress()
        }
    }

    /**
     * Intent extra keys. `SHANYAN_DATA` holds a JSON string with number, protocolName and
     * protocolUrl.
     */
    companion object {
        const val WECHAT_CODE = "wechatCode"
        const val SHANYAN_DATA = "shanyanData"
        const val IS_SHANYAN_INIT_SUCC = "isShanYanInitSuccess"
    }
}
