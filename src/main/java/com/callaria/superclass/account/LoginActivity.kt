/*
 * Runs the login screen. It hosts four login fragments in one container and switches between them
 * through the A/B-test LoginWorkflow, whose curFragment string is the only record of which page is
 * visible. The workflow gets its actions as lambdas into this activity (show a page, send or
 * verify a passcode, finish), so page changes flow workflow → show*Fragment → view updates.
 * AccountLoginViewModel holds the shared state: phone, agreement consent, captcha values, risk
 * info and countdown. Observers set up in initViewModel turn its results into captcha checks, risk
 * dialogs and the login-success handling. onCreate must inject router arguments and parse the
 * static ShanYan data before the views and fragments are built, because both read them.
 */
package com.callaria.superclass.account

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.account.abTestlogic.func.loginfunc.FragmentPageLoginFunc
import com.callaria.superclass.account.abTestlogic.func.loginfunc.FragmentPageShowFunc
import com.callaria.superclass.account.abTestlogic.workflow.login.LoginWorkflow
import com.callaria.superclass.account.fragment.LoginFragment
import com.callaria.superclass.account.fragment.LoginPasscodeFragment
import com.callaria.superclass.account.fragment.LoginPasswordFragment
import com.callaria.superclass.account.fragment.LoginShanYanFragment
import com.callaria.superclass.account.fragment.LoginShanYanFragment4Tutu
import com.callaria.superclass.account.fragment.LoginVerificationCodeFragment
import com.callaria.superclass.account.passcode.AccountPasscodeActivity
import com.callaria.superclass.account.passcode.BasePasscodeActivity
import com.callaria.superclass.account.passcode.PasscodeDialogUtils
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.alishanyan.OneKeyLoginManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.account.BindWeChatEvent
import com.callaria.superclass.common.channel.MatchChannelUtils
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.event.SignNotifyFromEvent
import com.callaria.superclass.router.service.IGuideService
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.shanyan.FlashLoginUtil
import com.callaria.superclass.shanyan.LoginUtils
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.checkPageAccess
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.gyf.immersionbar.ImmersionBar
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlin.math.ceil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Routed screen; its arguments arrive as extras through ARouter, normally sent by the companion
 * lunch function.
 */
@Route(path = "/account/LoginActivity")
class LoginActivity : BaseActivity() {
    /**
     * Lazy, so the app label is read on first access; the "tutu" label gets its own fragment
     * subclass, and every other label shares LoginShanYanFragment.
     */
    private val shanyanFragment: LoginFragment by lazy {
        if (IAppContext.get().getAppLabel() == "tutu") LoginShanYanFragment4Tutu() else LoginShanYanFragment()
    }
    private val passwordFragment: LoginPasswordFragment by lazy { LoginPasswordFragment() }
    private val passcodeFragment: LoginPasscodeFragment by lazy { LoginPasscodeFragment() }
    private val passcodeFillFragment: LoginVerificationCodeFragment by lazy { LoginVerificationCodeFragment() }

    /**
     * Filled only by ARouter.inject in onCreate; until then these keep their defaults (null,
     * false, -1).
     */
    @Autowired(name = LOGIN_INTENT_DATA)
    @JvmField var loginIntentData: LoginIntentData? = null

    @Autowired(name = NAVIGATE_BY_ONE_KEY_LOGIN)
    @JvmField var navigateFromOneKeyLogin = false

    /**
     * A value of 6 hides the WeChat button permanently (initViews and showWeChatIcon); -1 means no
     * type was passed.
     */
    @Autowired(name = LOGIN_TYPE)
    @JvmField var loginType = -1

    lateinit var accountViewModel: AccountLoginViewModel
    /**
     * Held so dismissDialog can close it, including from onDestroy.
     */
    private var continueLoginDialog: Dialog? = null
    /**
     * At most one timer runs, because startCountdown cancels the previous one before creating a
     * new one.
     */
    private var countDownTimer: CountDownTimer? = null
    private var captchaConfig: CaptchaConfiguration? = null
    private var captcha: Captcha? = null
    internal var addAccountShown = false
    private var isFromLaunch: Boolean = false

    /**
     * Passed to every fetchPasscode call. On success it starts the 60 s resend countdown and moves
     * to the code-entry page. A failed send leaves the current page unchanged.
     */
    internal val passcodeSendListener: AccountLoginViewModel.PasscodeSendListener by lazy {
        object : AccountLoginViewModel.PasscodeSendListener {
            override fun onSuccess() {
                startCountdown()
                showFillPasscodeFragment()
            }

            override fun onFailure() {
            }
        }
    }
    /**
     * Built on first access (in onCreate by setContentView) from the factory singleton, which is
     * released in onDestroy. The lambdas let the workflow drive this activity without holding
     * fragment references itself.
     */
    internal val abTestWorkflow: LoginWorkflow by lazy {
        LoginABTestWorkflowFactory.getInstance().createABTestWorkflow(
            FragmentPageLoginFunc(
                loginShanYan = { token: String -> loginByShanYan(token) },
                loginByPasscode = { loginByPasscode() }),
            FragmentPageShowFunc(
                showShanYanPage = { showShanyanFragment() }, showPasswordFragment = { showPasswordFragment() },
                showPasscodeFragment = { showPasscodeFragment() }, showVerifyFragment = { showFillPasscodeFragment() }
            ), { sendPasscode() }, { finish() }
        )
    }
    private val immersionBar: ImmersionBar by lazy {
        ImmersionBar.with(this)
    }

    /**
     * Maps the workflow's page name to the matching fragment. Any name other than the four known
     * ones, including an unset one, yields null, so callers fall back to activity-level defaults.
     */
    private val currentFragment: LoginFragment?
        get() = when (abTestWorkflow.curFragment) {
            "LoginPasswordFragment" -> {
                passwordFragment
            }
            "LoginVerificationCodeFragment" -> {
                passcodeFillFragment
            }
            "LoginShanYanFragment" -> {
                shanyanFragment
            }
            "LoginPasscodeFragment" -> {
                passcodeFragment
            }
            else -> {
                null
            }
        }

    /**
     * Filled from the static shanYanData JSON in initShanYanData; isShanYanInitSuccess treats
     * ShanYan login as usable only when all three are non-empty.
     */
    internal var shanYanPhoneNumber = ""
    internal var shanYanPhoneProtocolName = ""
    internal var shanYanPhoneProtocolUrl = ""

    /**
     * Wires the header icons, agreement toggle, WeChat button and prefilled credentials. It needs
     * accountViewModel and the ShanYan fields to be ready, which onCreate ensures by calling it
     * after initShanYanData and initViewModel.
     */
    private fun initViews() {
        findViewById<ImageView>(R.id.login_view_close_iv).setSafeClickListener {
            LoginPageDismissAction.postLeaveEvent(this@LoginActivity)
        }
        findViewById<ImageView>(R.id.login_view_back_iv).setSafeClickListener {
            this@LoginActivity.onBackPressed()
        }

        // A null consent value counts as false, so the first tap always checks the box.
        findViewById<LinearLayout>(R.id.accept_login_agreement_layout).setOnClickListener {
            val agree = accountViewModel.agreeTheAgreement.value == true
            accountViewModel.agreeTheAgreement.value = agree.not()
            AccountReportHelper.record(
                "CommonAccount", "登录页面 点击同意协议 点击后状态 ${agree.not()}"
            )
        }

        // When ShanYan login is available, the back icon replaces the close icon so the user can
        // return to the ShanYan page.
        val shanYanAble = isShanYanInitSuccess()
        if (shanYanAble) {
            findViewById<ImageView>(R.id.login_view_close_iv).visibility = View.GONE
            findViewById<ImageView>(R.id.login_view_back_iv).visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.wechat_sign_in_iv).visibility = if (loginType == 6) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.wechat_sign_in_iv).setOnClickListener {
            val curFragment = abTestWorkflow.curFragment
            when (curFragment) {
                "LoginPasswordFragment" -> {
                    AccountReportHelper.passwordViewToWeChatClick()
                    AccountReportHelper.record("PasswordLogin", "点击微信登录按钮")
                }

                "LoginPasscodeFragment" -> {
                    AccountReportHelper.passcodeViewToWeChatClick()
                    AccountReportHelper.record("PasscodeLogin", "点击微信登录按钮")
                }
            }
            // Without consent, the agreement dialog is shown and WeChat login starts from its OK
            // button; isFastClick guards both paths against double launches.
            if (accountViewModel.agreeTheAgreement.value == true) {
                if (AccountUtils.isFastClick()) {
                    return@setOnClickListener
                }
                AppAccountUtils.performWX(this@LoginActivity)
            } else {
                AccountReportHelper.disagreement = "wechat"

                showAgreementDialog("wechat_login",
                    okClick = {
                        if (AccountUtils.isFastClick()) {
                            return@showAgreementDialog
                        }
                        AppAccountUtils.performWX(this@LoginActivity)
                    }
                )
            }
        }
        initAgreementTextView()
        // The stored phone is prefilled, with the stored password, only if it passes the
        // phone-number check for the current country code; otherwise both fields keep their
        // previous values.
        val localPhone = AccountUtils.getLocalPhone(this)
        if (IllegalDetection.isPhoneNumber(localPhone, getCountryCode())) {
            accountViewModel.phoneNumber.value = PhoneNumberUtils.getLoginDisplayPhoneNumber(
                localPhone, getCountryCode()
            )
            accountViewModel.password.value = AccountUtils.getLocalPassword(this)
        }
        // Show the fragment's agreement layout only while the soft keyboard is up
        findViewById<FrameLayout>(R.id.content_layout).addOnLayoutChangeListener { view, i, i1, i2, i3, i4, i5, i6, i7 ->
            currentFragment?.getLoginAgreementLayout()?.visibility =
                if (isSoftKeyboardShown()) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Treats the keyboard as open when the visible frame ends above 4/5 of the decor height. With
     * a decor height of 2000 the limit is 1600: a visible bottom of 1100 gives true, a bottom of
     * 2000 gives false. The arithmetic is integer.
     */
    private fun isSoftKeyboardShown(): Boolean {
        val screenHeight = window.decorView.height
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        return screenHeight * 4 / 5 > rect.bottom
    }

    /**
     * Registers the captcha listener and builds the captcha instance. Only onValidate feeds the
     * login flow; show, close and error are only tracked.
     */
    private fun initCaptcha() {
        captchaConfig = CaptchaCheckUtil.initCaptcha(this, object : CaptchaListener {
            override fun onCaptchaShow() {
                Tracker.d("易盾图形验证弹窗-onCaptchaShow").trackToBizTable()
            }

            override fun onValidate(result: String, validate: String, msg: String) {
                Tracker.d("易盾图形验证弹窗-onValidate result=$result,validate=$validate")
                    .trackToBizTable()
                onValidateSuccess(result, validate)
            }

            override fun onClose(closeType: Captcha.CloseType) {
                Tracker.d("易盾图形验证弹窗-onClose closeType${closeType.name}").trackToBizTable()
            }

            override fun onError(code: Int, msg: String) {
                Tracker.d("易盾图形验证弹窗-onError code=$code,msg=$msg").trackToBizTable()
            }

        })
        // getInstance may return null, so every later use goes through the nullable captcha field.
        captcha = Captcha.getInstance()?.init(captchaConfig)
    }

    private fun startCaptchaValidate() {
        captcha?.validate()
    }

    /**
     * Accepts the result only when it reads "true" after trimming and lowercasing (for example "
     * True\n") and the validate token is non-empty. Every other case is only recorded as a
     * failure.
     */
    @Synchronized
    private fun onValidateSuccess(result: String, validate: String) {
        if (result.trim { it <= ' ' }.lowercase() == "true") {
            if (!TextUtils.isEmpty(validate)) {
                AccountReportHelper.record(
                    "CommonAccount", "图形验证码结果 成功"
                )
                // LiveData.value must be set on the main thread, and the captcha observer then
                // retries the pending password login or passcode send.
                runOnUiThread { accountViewModel.captcha.value = validate }
                return
            }
        }
        AccountReportHelper.record("CommonAccount", "图形验证码结果 失败")
    }

    /**
     * Each show* method hides the other three fragments and shows one. This relies on
     * initDefaultLoginType having added all four to the container. commitAllowingStateLoss avoids
     * the exception thrown after the state is saved, at the cost of that transaction being dropped
     * on restore.
     */
    internal fun showPasscodeFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        abTestWorkflow.curFragment = "LoginPasscodeFragment"
        transaction.hide(passwordFragment)
        transaction.hide(shanyanFragment)
        transaction.hide(passcodeFillFragment)
        transaction.show(passcodeFragment)
        transaction.commitAllowingStateLoss()
        // Back is offered here only when a ShanYan page exists to go back to.
        showBackOrExitView(isShanYanInitSuccess())
        // Entering this page unchecks the agreement, so consent must be given again.
        resetAgreementState()
        AccountReportHelper.passcodeViewShow()
        initLoginBg()
    }

    internal fun showFillPasscodeFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        abTestWorkflow.curFragment = "LoginVerificationCodeFragment"
        transaction.hide(passwordFragment)
        transaction.hide(shanyanFragment)
        transaction.hide(passcodeFragment)
        transaction.show(passcodeFillFragment)
        transaction.commitAllowingStateLoss()
        // The code-entry page always shows back and does not reset consent, so the consent from
        // the passcode page carries over.
        showBackOrExitView(true)
        AccountReportHelper.passcodeVerifyViewShow()
        initLoginBg()
    }

    internal fun showPasswordFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        abTestWorkflow.curFragment = "LoginPasswordFragment"
        transaction.hide(passcodeFragment)
        transaction.hide(passcodeFillFragment)
        transaction.hide(shanyanFragment)
        transaction.show(passwordFragment)
        transaction.commitAllowingStateLoss()
        showBackOrExitView(true)
        resetAgreementState()
        AccountReportHelper.passwordViewShow()
        initLoginBg()
    }

    /**
     * Does nothing while no phone is set. Otherwise it either requests a new code or, when the
     * same number was just used and the workflow forbids resending, warns and goes straight to the
     * code-entry page.
     */
    internal fun sendPasscode() {
        if (accountViewModel.phoneNumber.value == null) {
            return
        }
        fun loginWorkflow() {
            // Records the number so a later call can detect a repeat request for the same phone.
            abTestWorkflow.lastLoginPhoneNumber = accountViewModel.phoneNumber.value.toString()
            // Both captcha values are cleared before each send; the observers ignore empty values,
            // so clearing them triggers nothing.
            accountViewModel.captcha.value = ""
            accountViewModel.captchaGuid.value = ""
            accountViewModel.fetchPasscode(
                accountViewModel.phoneNumber.value!!,
                3,
                0,
                getCountryCode(),
                passcodeSendListener
            )
        }

        // A send happens only with consent; without it, the agreement dialog runs the send from
        // its OK button.
        fun loginFunc() {
            if (accountViewModel.agreeTheAgreement.value == true) {
                loginWorkflow()
            } else {
                AccountReportHelper.disagreement = "password"
                showAgreementDialog(
                    "message_login", ::loginWorkflow
                )
            }
        }

        val lastPhoneNumber: String = abTestWorkflow.lastLoginPhoneNumber
        if (TextUtils.equals(
                lastPhoneNumber, accountViewModel.phoneNumber.value
            )
        ) {
            // Example: a repeat on the same number while canSendPasscodeFlag is false shows the
            // "too frequent" toast and reopens the existing code-entry page instead of requesting
            // a new code.
            if (abTestWorkflow.canSendPasscodeFlag) {
                loginFunc()
            } else {
                ToastManager.getInstance().showToast(
                    this@LoginActivity,
                    getString(R.string.passcode_send_frequently),
                    Gravity.CENTER
                )
                // showNext lets the workflow choose the following page; the branch without consent
                // goes directly to the code-entry page after OK.
                if (accountViewModel.agreeTheAgreement.value == true) {
                    abTestWorkflow.showNext("LoginPasscodeFragment")
                } else {
                    AccountReportHelper.disagreement = "password"

                    showAgreementDialog(
                        "message_login",
                        okClick = ::showFillPasscodeFragment
                    )
                }
            }
        } else {
            loginFunc()
        }
    }

    /**
     * Uses the code held by the workflow and an empty phone if none is set. Without consent, only
     * a toast is shown and no request is made.
     */
    internal fun loginByPasscode() {
        if (accountViewModel.agreeTheAgreement.value == true) {
            accountViewModel.loginByPasscode(
                accountViewModel.phoneNumber.value ?: "", abTestWorkflow.passcode,
                countryCode = getCountryCode()
            )
        } else {
            AccountReportHelper.disagreement = "password"
            ToastManager.getInstance()
                .showToastCenter(this, getString(R.string.login_agreement_tips))
        }
    }

    /**
     * The country code comes from whichever input page is active; the code-entry page reuses the
     * passcode page's code. On the ShanYan page or an unknown page the result is "".
     */
    fun getCountryCode(): String {
        when (abTestWorkflow.curFragment) {
            "LoginPasswordFragment" -> {
                return passwordFragment.getCountryCode()
            }
            "LoginPasscodeFragment", "LoginVerificationCodeFragment" -> {
                return passcodeFragment.getCountryCode() ?: ""
            }
        }
        return ""
    }

    /**
     * ShanYan is the entry page, so it shows close or exit instead of back, and consent is reset.
     */
    internal fun showShanyanFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        abTestWorkflow.curFragment = "LoginShanYanFragment"
        transaction.hide(passcodeFillFragment)
        transaction.hide(passwordFragment)
        transaction.hide(passcodeFragment)
        transaction.show(shanyanFragment)
        transaction.commitAllowingStateLoss()
        resetAgreementState()
        showBackOrExitView(false)
        initLoginBg()
    }

    /**
     * Fills the title and app name into the agreement text and colors the three agreement names
     * with the accent color; the empty lambdas give the spans no click action here.
     */
    internal fun getAgreementText(title: String = ""): SpannableStringBuilder {
        val colorGTAccent = ContextCompat.getColor(this, R.color.colorGTAccent)
        val childList = arrayOf(
            RichTextUtils.RichChild(
                getString(R.string.login_agreement_info1, getString(R.string.app_name)),
                colorGTAccent
            ) {},
            RichTextUtils.RichChild(
                getString(R.string.login_agreement_info2),
                colorGTAccent
            ) {},
            RichTextUtils.RichChild(
                getString(R.string.login_agreement_info3),
                colorGTAccent
            ) {}
        )
        RichTextUtils.getSpanBuilder(
            getString(
                R.string.login_agreement_info_old, title,
                getString(R.string.app_name)
            ), *childList
        )
        return RichTextUtils.getSpanBuilder(
            getString(
                R.string.login_agreement_info, title,
                getString(R.string.app_name)
            ), *childList
        )
    }

    /**
     * Prefers the active fragment's own agreement text; if no fragment is active, it uses the
     * activity default.
     */
    private fun resetAgreementText() {
        val textView = findViewById<TextView>(R.id.login_agreement_tv)
        textView.text = currentFragment?.getAgreementText(getString(R.string.login_agreement_title))
            ?: getAgreementText(getString(R.string.login_agreement_title))
    }

    /**
     * LinkMovementMethod is required for clickable spans in the text to receive taps.
     */
    private fun initAgreementTextView() {
        findViewById<TextView>(R.id.login_agreement_tv).movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.login_agreement_tv).text =
            getAgreementText(getString(R.string.login_agreement_title))
    }

    /**
     * Setting false also switches the checkbox icon through the agreeTheAgreement observer.
     */
    private fun resetAgreementState() {
        accountViewModel.agreeTheAgreement.value = false
    }

    /**
     * Every observer is bound to this activity's lifecycle, so it stops once the activity is
     * destroyed.
     */
    private fun initViewModel() {
        accountViewModel = ViewModelProviders.of(this).get(
            AccountLoginViewModel::class.java
        )

        accountViewModel.apply {
            // Null leaves the icon unchanged; only true and false switch it.
            agreeTheAgreement.observe(this@LoginActivity) {
                if (it == true) {
                    findViewById<ImageView>(R.id.accept_login_agreement_iv).setImageDrawable(
                        ContextCompat.getDrawable(this@LoginActivity, R.drawable.agreement_select)
                    )
                } else if (it == false) {
                    findViewById<ImageView>(R.id.accept_login_agreement_iv).setImageDrawable(
                        ContextCompat.getDrawable(this@LoginActivity, R.drawable.agreement_unselect)
                    )
                }
            }

            // A user-info result means the login succeeded; the phone and the password that was
            // last used are handed on for local storage and follow-up handling.
            userInfo.observe(this@LoginActivity) {

                MyLogger.d("account: userInfo $it")
                AppAccountUtils.performLoginSuccess(
                    this@LoginActivity, it,
                    it.mobile ?: "", accountViewModel.finalPassword.value ?: ""
                ) { }
            }

            // A new non-empty guid starts the captcha, but only while the page can still be shown.
            captchaGuid.observe(this@LoginActivity) {
                if (it.isNullOrEmpty()) return@observe
                AccountReportHelper.record(
                    "CommonAccount", "开始验证图形验证码 captchaGuid $it"
                )
                if (checkPageAccess(this@LoginActivity)) {
                    startCaptchaValidate()
                }
            }

            // Replays the action that asked for the captcha: source 0 repeats the password login
            // with the clicked credentials, source 3 repeats the passcode send using the phone
            // field's text. Other sources are ignored.
            captcha.observe(this@LoginActivity) {
                if (it.isNullOrEmpty()) return@observe
                when (accountViewModel.captchaFrom.value) {
                    0 -> {
                        accountViewModel.loginByPassword(
                            accountViewModel.clickPhoneNumber.value ?: "",
                            accountViewModel.clickPassword.value ?: "",
                            getCountryCode()
                        )
                    }
                    3 -> {
                        accountViewModel.fetchPasscode(
                            findViewById<LoginEditTextView>(R.id.passcode_login_phone_et).getText(),
                            type = 3, countryCode = getCountryCode(),
                            passcodeListener = passcodeSendListener
                        )
                    }
                    else -> {}
                }
            }

            // Last login type 3 takes its phone and region from the WeChat data and falls back to
            // the page country code when no region is set. All other types use the clicked phone
            // and the page country code.
            riskinfo.observe(this@LoginActivity) { info ->
                val phoneNumber: String? =
                    if (accountViewModel.lastLoginType.value == 3) {
                        accountViewModel.phoneNumberByWechat.value
                    } else {
                        accountViewModel.clickPhoneNumber.value
                    }
                val countryCode =
                    if (accountViewModel.lastLoginType.value == 3)
                        accountViewModel.regionCodeByWechat.value ?: this@LoginActivity.getCountryCode()
                    else this@LoginActivity.getCountryCode()
                // With a temporary session id, a continue-login dialog offers the required method.
                // Without one, the passcode activity is opened with a masked phone number in its
                // description.
                if (accountViewModel.tmpLoginInfo.value?.tmpSid.isNullOrEmpty().not()) {
                    AccountReportHelper.record(
                        "CommonAccount",
                        "获取到账号风险信息 展示继续登录弹窗 $phoneNumber"
                    )
                    continueLoginDialog = PasscodeDialogUtils.getContinueToLogInDialog(
                        this@LoginActivity,
                        accountViewModel.riskinfo.value?.requiredLoginMethod,
                        accountViewModel.tmpLoginInfo.value,
                        LoginActivityPasscodeCallBack(this@LoginActivity, phoneNumber, countryCode),
                        accountViewModel.lastLoginType.value ?: -1
                    )
                } else {
                    AccountReportHelper.record(
                        "CommonAccount",
                        "获取到账号风险信息 展示输入验证码页面 $phoneNumber"
                    )
                    val intent = Intent(this@LoginActivity, AccountPasscodeActivity::class.java)
                    intent.putExtra("tempSid", accountViewModel.tmpLoginInfo.value?.tmpSid ?: "")
                    intent.putExtra("countryCode", this@LoginActivity.getCountryCode())
                    BasePasscodeActivity.lunch(
                        activity = this@LoginActivity, phoneNumber = phoneNumber ?: "", description = String.format(
                            getString(R.string.account_passcode_risk_tips),
                            PhoneNumberUtils.getInvisiablePhoneNumber(
                                phoneNumber ?: "",
                                this@LoginActivity.getCountryCode()
                            )
                        ),
                        sendType = 3,
                        intent = intent
                    )
                }
            }

            // The WeChat tip is shown only for last login type 3 and only while the WeChat button
            // is visible. Any other type sets it GONE, and showWeChatIcon leaves GONE views
            // unchanged, so it stays hidden.
            lastLoginTypeSuccess.observe(this@LoginActivity) {
                if (it != 3) {
                    findViewById<ImageView>(R.id.wechat_sign_in_tips_iv).visibility = View.GONE
                    return@observe
                }
                if (findViewById<ImageView>(R.id.wechat_sign_in_iv).visibility == View.VISIBLE) {
                    findViewById<ImageView>(R.id.wechat_sign_in_tips_iv).visibility = View.VISIBLE
                }
            }

            // A WeChat code leads to the login route through the intent service instead of being
            // handled here.
            wechatCode.observe(this@LoginActivity) {
                val intentService =
                    ARouter.getInstance().build("/scheme/intent_service").navigation() as IntentService
                intentService.navigateToLogin(this@LoginActivity, 2, it, false, null)
            }
        }
        // Set once the observers exist, so the checkbox starts with the unselected icon.
        accountViewModel.agreeTheAgreement.value = false
    }

    /**
     * Only the "ketang" label changes the background: a solid main background on the three input
     * pages and none on the code-entry page. Other labels leave it untouched.
     */
    private fun initLoginBg() {
        when (IAppContext.get().getAppLabel()) {
            "ketang" -> {
                when (abTestWorkflow.curFragment) {
                    "LoginPasswordFragment",
                    "LoginShanYanFragment",
                    "LoginPasscodeFragment" -> {
                        findViewById<ConstraintLayout>(R.id.cl_view_bg).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_view_bg).setBackgroundColor(
                            ContextCompat.getColor(
                                this,
                                R.color.colorMainBackground,
                            )
                        )
                    }
                    else -> {
                        findViewById<ConstraintLayout>(R.id.cl_view_bg).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The close icon is hidden first and shown again only when back is not offered. For "xinli", a
     * signed-in user gets it at once; otherwise a remote flag decides, asynchronously.
     */
    private fun showBackOrExitView(isShowBackView: Boolean) {
        Log.e("swc123", "showBackOrExitView isShowBackView=$isShowBackView")
        findViewById<ImageView>(R.id.login_view_back_iv).visibility = if (isShowBackView) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        findViewById<ImageView>(R.id.login_view_close_iv).visibility = View.INVISIBLE
        if (isShowBackView.not()) {
            when (IAppContext.get().getAppLabel()) {
                "xinli" -> {
                    if (SignInUser.getInstance().hadLogin()) {
                        Log.e("swc123", "CommonPrefHelper true")
                        findViewById<ImageView>(R.id.login_view_close_iv).visibility = View.VISIBLE
                    } else {
                        // The callback may come off the main thread, so the view is changed with
                        // runOnUiThread, and only if the activity is not finishing.
                        CommonRockHelper.getLoginCloseHidden {
                            Log.e("swc123", "CommonRockHelper : $it")
                            runOnUiThread {
                                if (isFinishing.not()) {
                                    findViewById<ImageView>(R.id.login_view_close_iv).visibility =
                                        if (it) View.INVISIBLE else View.VISIBLE
                                }
                            }
                        }
                    }
                }
                else -> {
                    findViewById<ImageView>(R.id.login_view_close_iv).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * "modo" never uses ShanYan login. Other labels need the number, protocol name and protocol
     * URL all to be present.
     */
    private fun isShanYanInitSuccess(): Boolean {
        when (IAppContext.get().getAppLabel()) {
            "modo" -> return false
            else -> return !TextUtils.isEmpty(
                shanYanPhoneNumber
            ) && !TextUtils.isEmpty(shanYanPhoneProtocolName) && !TextUtils.isEmpty(
                shanYanPhoneProtocolUrl
            )
        }
    }

    /**
     * All four fragments are added once and hidden so the show methods can switch them with hide
     * and show. replace clears any fragment already in the container before the first add.
     */
    private fun initDefaultLoginType() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content_layout, passcodeFragment)
        transaction.add(R.id.content_layout, shanyanFragment)
        transaction.add(R.id.content_layout, passwordFragment)
        transaction.add(R.id.content_layout, passcodeFillFragment)
        transaction.hide(shanyanFragment)
        transaction.hide(passcodeFragment)
        transaction.hide(passwordFragment)
        transaction.hide(passcodeFillFragment)
        transaction.commitAllowingStateLoss()
        // The entry page is ShanYan when its data is complete, otherwise the passcode page.
        if (isShanYanInitSuccess()) {
            showShanyanFragment()
        } else {
            showPasscodeFragment()
        }
    }

    /**
     * optString gives "" for missing keys. A parse failure keeps the previous values, and the
     * workflow flag is still updated from whatever the fields hold.
     */
    private fun initShanYanData() {
        if (TextUtils.isEmpty(shanYanData)) {
            return
        }
        try {
            JSONObject(shanYanData).let {
                shanYanPhoneNumber = it.optString("number")
                shanYanPhoneProtocolName = it.optString("protocolName")
                shanYanPhoneProtocolUrl = it.optString("protocolUrl")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        abTestWorkflow.isShanYanInitSuccess = isShanYanInitSuccess()
    }

    /**
     * A null channel is passed through as null.
     */
    private fun initChannel() {
        MatchChannelUtils.updateLoginChannel(loginIntentData?.channel)
    }

    fun dismissDialog() {
        val dialog = continueLoginDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    companion object {
        const val LOGIN_INTENT_DATA = "loginIntentData"
        const val NAVIGATE_BY_ONE_KEY_LOGIN = "navigate_from_one_key_login"
        const val IS_SHANYAN_INIT_SUCCESS = "isShanYanInitSuccess"
        const val LOGIN_TYPE = "loginIntentLoginType"

        /**
         * Static, so it outlives the activity; it is written by lunch and read by initShanYanData
         * in onCreate.
         */
        private var shanYanData: String = ""

        private var wechatCode: String = ""

        @JvmStatic
        fun lunch(
            context: Context, wechatCode: String, shanYanData: String?,
            intentData: LoginIntentData?, loginType: Int = -1, navigateFromOneKeyLogin: Boolean = false
        ) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing login screen on top of the task instead
            // of stacking a second one. The slide-up transition applies to opening only.
            ARouter.getInstance().build("/account/LoginActivity")
                .withParcelable(LOGIN_INTENT_DATA, intentData).withInt(LOGIN_TYPE, loginType)
                .withBoolean(NAVIGATE_BY_ONE_KEY_LOGIN, navigateFromOneKeyLogin)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withTransition(R.anim.slide_in_from_bottom_to_top, R.anim.still_anim)
                .navigation(context)
            // A null ShanYan payload becomes "", which initShanYanData skips.
            this.shanYanData = shanYanData ?: ""
            this.wechatCode = wechatCode
        }
    }

    /**
     * Only successful results are forwarded, and both input fragments receive them whichever page
     * is visible.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        passwordFragment.handleActivityResult(requestCode, resultCode, data)
        passcodeFragment.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * For "xinli" with no visible back icon, back is ignored. Otherwise the default handling runs,
     * the workflow is told, and a leave event is posted.
     */
    override fun onBackPressed() {
        if (findViewById<ImageView>(R.id.login_view_back_iv).visibility != View.VISIBLE && IAppContext.get()
                .getAppLabel() == "xinli"
        ) {
            return
        }
        super.onBackPressed()
        abTestWorkflow.pressBack()
        LoginPageDismissAction.postLeaveEvent(this)
    }

    /**
     * Every back key press is consumed here without calling super, so the workflow's pressBack
     * handles it in place of the default back dispatch. The "xinli" rule matches onBackPressed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById<ImageView>(R.id.login_view_back_iv).visibility != View.VISIBLE && IAppContext.get()
                    .getAppLabel() == "xinli"
            ) {
                return true
            }
            abTestWorkflow.pressBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout comes from the workflow, which creates the lazy workflow before anything else
        // reads it.
        setContentView(abTestWorkflow.xmlSelector("Activity"))
        OneKeyLoginManager.resetProcessingLoginSuccess()
        // Injection must come before initViews and the fragment setup because loginType and the
        // intent data are read there.
        ARouter.getInstance().inject(this)
        // Makes the status bar transparent with dark icons and lets content draw under it.
        immersionBar.statusBarColor("#00000000").fitsSystemWindows(false).statusBarDarkFont(true)
            .init()
        EventBus.getDefault().register(this)
        Tracker.d("guide stage : show login page isFromGuideStage  = " + IGuideService.isFromLaunch).trackToBizTable()
        isFromLaunch = IGuideService.isFromLaunch
        LoginPageDismissAction.init()
        // Runs before initViews and initDefaultLoginType, which both depend on the parsed ShanYan
        // fields.
        initShanYanData()
        initViewModel()
        initViews()
        initCaptcha()
        LoginUtils.LoginUtilUploadPointer.getInstance(this)
        // Local data is loaded before the entry fragment is chosen, then the sign-in watcher
        // starts.
        accountViewModel.initLocalInfo()
        initDefaultLoginType()
        observerSignedState()
        initChannel()
    }

    /**
     * POSTING runs on the poster's thread. Only the WeChat login state with a successful bind
     * starts a login with the returned code.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BindWeChatEvent?) {
        event?.run {
            if (!TextUtils.equals("wechat_state_login", event.state)) {
                return@run
            }
            val bindResult = event.isBindResult
            if (bindResult) {
                val code = event.code
                accountViewModel.loginByWechat(code)
            }
        }
    }

    /**
     * Page changes are observed only from onResume to onStop.
     */
    override fun onStop() {
        super.onStop()
        abTestWorkflow.fragmentToggleObserver = null
    }

    override fun onResume() {
        super.onResume()
        SignInUser.getInstance().isSignIn
        currentFragment?.getLoginAgreementLayout()?.visibility = View.INVISIBLE
        // Refreshes the agreement text and the WeChat and agreement visibility for a page. It is
        // called once now to match the current page and again on each later page change.
        fun changeFunc(it: String) {
            resetAgreementText()
            showVerifyPage(it == "LoginVerificationCodeFragment")
        }
        changeFunc(abTestWorkflow.curFragment)
        abTestWorkflow.fragmentToggleObserver = object : FragmentToggleObserver {
            override fun fragmentChanged(name: String) = changeFunc(name)
        }
    }

    /**
     * With ShanYan available, WeChat shows only on the ShanYan page (never for "tutu"). Otherwise
     * it shows only on the passcode page. The agreement row is hidden on the code-entry page.
     */
    private fun showVerifyPage(isPasscodeFillPage: Boolean) {
        showWeChatIcon(
            if (isShanYanInitSuccess()) {
                abTestWorkflow.curFragment == "LoginShanYanFragment" && (IAppContext.get()
                    .getAppLabel() != "tutu")
            } else {
                abTestWorkflow.curFragment == "LoginPasscodeFragment"
            }
        )
        showAgreement(isPasscodeFillPage.not())
    }

    /**
     * The token is handed to FlashLoginUtil, and the click is reported to both statistics
     * channels.
     */
    internal fun loginByShanYan(token: String) {
        FlashLoginUtil.loginByFlash(this, token)
        AccountReportHelper.oneKeyViewSignInClick()
        HubbleStatisticsUtils.onEvent(this, "5123705877325824")
    }

    /**
     * Lets the captcha dialog adapt its layout after rotation or resize.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        captcha?.changeDialogLayout()
    }

    /**
     * collectLatest reacts to every session change while the lifecycle scope lives; once a sign-in
     * is seen from any path, the screen closes itself.
     */
    private fun observerSignedState() {
        lifecycleScope.launch {
            SignInUser.getInstance().sessionIdFlow.collectLatest {
                if (SignInUser.getInstance().isSignIn && !isFinishing) {
                    finish()
                }
            }
        }
    }

    private fun showAgreement(isShow: Boolean) {
        findViewById<LinearLayout>(R.id.layout_agreement_main).visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * loginType 6 always forces GONE. Otherwise only views that are not GONE switch between
     * visible and invisible, so a GONE view stays hidden.
     */
    private fun showWeChatIcon(isShow: Boolean) {
        val visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        if (loginType == 6) {
            findViewById<ImageView>(R.id.wechat_sign_in_iv).visibility = View.GONE
            return
        }
        if (findViewById<ImageView>(R.id.wechat_sign_in_iv).visibility != View.GONE) {
            findViewById<ImageView>(R.id.wechat_sign_in_iv).visibility = visibility
        }
        if (findViewById<ImageView>(R.id.wechat_sign_in_tips_iv).visibility != View.GONE) {
            findViewById<ImageView>(R.id.wechat_sign_in_tips_iv).visibility = visibility
        }
    }

    /**
     * The OK button stores consent before running okClick, so follow-up actions pass their consent
     * check. Both buttons are reported with the page tag.
     */
    internal fun showAgreementDialog(
        fromPage: String, okClick: (() -> Unit)? = null, cancelClick: (() -> Unit)? = null
    ) {
        abTestWorkflow.showAgreementDialog(this, currentFragment?.getAgreementText() ?: getAgreementText(), {
            accountViewModel.agreeTheAgreement.value = true
            AccountReportHelper.agreementDialogBtnClick(fromPage, true)
            okClick?.invoke()
        }, {
            AccountReportHelper.agreementDialogBtnClick(fromPage, false)
            cancelClick?.invoke()
        })
        AccountReportHelper.showAgreementDialog(fromPage)
    }

    /**
     * The guide-service reset runs on every finish, including the automatic finish after sign-in.
     */
    override fun finish() {
        super.finish()
        LoginPageDismissAction.resetIGuideService()
    }

    /**
     * Counts down 60 s in 1 s steps. Each tick rounds the remaining seconds up: 59,400 ms gives 60
     * and 58,999 ms gives 59. onFinish writes Int.MIN_VALUE, a value no tick can produce.
     */
    fun startCountdown() {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                accountViewModel.passCodeCountdown.value = Int.MIN_VALUE
            }

            override fun onTick(millisUntilFinished: Long) {
                val count = ceil(millisUntilFinished / 1000F).toInt()
                accountViewModel.passCodeCountdown.value = count
            }
        }
        countDownTimer?.start()
    }

    /**
     * Releases the captcha, the timer, the workflow singleton and static report state, and closes
     * the dialog. Callers waiting on a callback id are notified only if the user ended up signed
     * in and the id is not blank.
     */
    override fun onDestroy() {
        captcha?.destroy()
        countDownTimer?.cancel()
        LoginABTestWorkflowFactory.getInstance().releaseABTestWorkflow()
        AccountReportHelper.disagreement = ""
        AccountReportHelper.loginPageSource = ""
        dismissDialog()
        LoginUtils.LoginUtilUploadPointer.clearInstance()

        loginIntentData?.let {
            if (SignInUser.getInstance().isSignIn && it.callbackId.isNotBlank()) {
                EventBus.getDefault().post(SignNotifyFromEvent(it.callbackId, it.extra))
            }
        }

        // Unregistered before super.onDestroy, so BindWeChatEvent no longer reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        MatchChannelUtils.updateSourceChannels(1)
        super.onDestroy()
    }
}
