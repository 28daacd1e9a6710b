/*
 * Runs a phone-and-passcode security check screen that subclasses specialise through the title,
 * the description, the passcode type, the logic functions and the next-step action. onCreate reads
 * the phone, region and phone-change flag from the intent, then sets up the captcha, the view
 * model observers and the views, in that order. A passcode request goes through the view model; a
 * returned captcha id starts the captcha dialog, and a successful captcha token retries the
 * request that needed it. A 60-second CountDownTimer writes whole seconds into passCodeCountdown,
 * and observers redraw the fetch button from that value. The lazily built workflow can swap the
 * old form for a separate passcode layout.
 */
package com.callaria.superclass.account.securitydetection

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.callaria.superclass.account.AccountLoginViewModel
import com.callaria.superclass.account.AccountUtils
import com.callaria.superclass.account.CaptchaCheckUtil
import com.callaria.superclass.account.ForgetPasswordTipsActivity
import com.callaria.superclass.account.IllegalDetection
import com.callaria.superclass.account.LoginABTestWorkflowFactory
import com.callaria.superclass.account.LoginEditTextView
import com.callaria.superclass.account.R
import com.callaria.superclass.account.abTestlogic.func.securityfunc.SecurityLogicFunc
import com.callaria.superclass.account.abTestlogic.func.securityfunc.SecurityPageFunc
import com.callaria.superclass.account.abTestlogic.workflow.security.SecurityDetectionWorkflow
import com.callaria.superclass.account.passcode.VerificationCodeInputView
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.util.CommonPhoneNumberUtils
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.gyf.immersionbar.ImmersionBar
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener

import java.util.Locale
import kotlin.math.ceil

abstract class AbstractSecurityDetectionActivity : BaseActivity() {

    /**
     * Set only in initViewModel; checkLegitimacy and every observer read it, so it must be
     * assigned before onResume runs.
     */
    protected lateinit var accountViewModel: AccountLoginViewModel

    private val immersionBar: ImmersionBar by lazy { ImmersionBar.with(this) }

    /**
     * Read from the intent in onCreate and applied to the phone field only when it is not empty.
     */
    private var regionCode: String? = null
    private lateinit var phoneNumber: String
    /**
     * When true, the phone field keeps the country picker; when false, initViews turns the picker
     * off.
     */
    var canChangePhone: Boolean = false

    /**
     * Set by the special layout's countdown observer: true while the countdown is above zero,
     * false otherwise.
     */
    protected var isSendPasscode: Boolean = false

    /**
     * Lazy because it calls findViewById, so it must not be touched before setContentView; each
     * wrapper reports visibility changes to the shared observer.
     */
    protected val specialPasscodeLayout: SpecialLayoutWapper by lazy {
        SpecialLayoutWapper(
            findViewById<FrameLayout>(R.id.special_passcode_layout)
        ).apply {
            bindVisibilityObserver(specialViewVisibilityObserver)
        }
    }
    protected val specialShanyanLayout: SpecialLayoutWapper by lazy {
        SpecialLayoutWapper(
            findViewById<FrameLayout>(R.id.special_shanyan_layout)
        ).apply {
            bindVisibilityObserver(specialViewVisibilityObserver)
        }
    }

    /**
     * Shared by both special layouts: when one becomes visible the old form is made INVISIBLE, and
     * when it is hidden the form is shown again.
     */
    private val specialViewVisibilityObserver: SpecialLayoutWapper.ViewVisibilityObserver by lazy {
        object : SpecialLayoutWapper.ViewVisibilityObserver {
            override fun viewVisibilityChanged(visiblity: Int) {
                showOldLayout(visiblity != View.VISIBLE)
            }
        }
    }

    /**
     * Built on first use from the factory, with a page func wrapping hideSomeOldView and
     * initSpecialView and the subclass's securityLogicFunc.
     */
    val workflow: SecurityDetectionWorkflow by lazy {
        LoginABTestWorkflowFactory.getInstance()
            .createABTestWorkflow(SecurityPageFunc({
                                                       hideSomeOldView()
                                                   }, {
                                                       initSpecialView()
                                                   }), securityLogicFunc)
    }

    /**
     * The result depends only on whether the phone text is valid for the current country code; the
     * passcode text is just logged. Phone validity enables both the fetch action and the next
     * button.
     */
    private fun checkLegitimacy(): Boolean {
        val phoneText = findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et).getText()
        val passcodeText = findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et).getText()
        MyLogger.d(
            "account: checkLegitimacy " + IllegalDetection.isPhoneNumber(
                phoneText,
                countryCode
            ) + IllegalDetection.isPassword(passcodeText)
        )
        val isPhoneLegal = IllegalDetection.isPhoneNumber(phoneText, countryCode)
        findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et).getActionTextView().isEnabled = isPhoneLegal
        // While a countdown is running the action colour is left to the countdown observer, and
        // only the next button is updated.
        if (null != accountViewModel.passCodeCountdown.value) {
            if ((accountViewModel.passCodeCountdown.value ?: 0) > 0) {
                findViewById<Button>(R.id.seccurity_detection_next_step).isEnabled = isPhoneLegal
                return isPhoneLegal
            }
        }
        if (isPhoneLegal) {
            findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et).getActionTextView().setTextColor(
                ContextCompat.getColor(this, R.color.color_FF3741)
            )
        } else if (!isPhoneLegal) {
            findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et).getActionTextView().setTextColor(
                Color.parseColor(
                    "#66FF3741"
                )
            )
        }
        findViewById<Button>(R.id.seccurity_detection_next_step).isEnabled = isPhoneLegal
        return isPhoneLegal
    }

    /**
     * Swaps the passcode field for a tips link, hides the description and the can't-fetch button,
     * and moves the next button up.
     */
    @SuppressLint("ClickableViewAccessibility")
    internal fun hideSomeOldView() {
        findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et).visibility = View.GONE
        findViewById<TextView>(R.id.seccurity_detection_passcode_tips).visibility = View.VISIBLE
        findViewById<TextView>(R.id.seccurity_detection_passcode_tips).text = "无法接收验证码"

        // This replaces the voice-passcode listener that initViews put on the same view, so after
        // this call the link opens the can't-receive page instead.
        findViewById<TextView>(R.id.seccurity_detection_passcode_tips).setOnClickListener {
            if (AccountUtils.isFastClick()) {
                return@setOnClickListener
            }
            cantReceivePasscode()
        }
        findViewById<TextView>(R.id.postion_seccurity_detection_description).visibility = View.GONE
        findViewById<Button>(R.id.seccurity_detection_cant_fetch_passcode).visibility = View.GONE
        findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et).setShowDevideLine(true)

        // The params are assigned back to the button so the new top margin is applied.
        val layoutParams = findViewById<Button>(R.id.seccurity_detection_next_step).layoutParams
        (layoutParams as ConstraintLayout.LayoutParams).topMargin =
            resources.getDimensionPixelOffset(R.dimen.dp_84)
        findViewById<Button>(R.id.seccurity_detection_next_step).layoutParams = layoutParams
    }

    private var captchaConfig: CaptchaConfiguration? = null
    private var captcha: Captcha? = null
    /**
     * Builds the captcha configuration with a listener that logs each event; only onValidate
     * passes a result on.
     */
    private fun initCaptcha() {
        //回调监听
        captchaConfig = CaptchaCheckUtil.initCaptcha(this, object : CaptchaListener {
            override fun onCaptchaShow() {
                Tracker.d("易盾图形验证弹窗-onCaptchaShow").trackToBizTable()
            }

            override fun onValidate(result: String, validate: String, msg: String) {
                Tracker.d("易盾图形验证弹窗-onValidate result=$result,validate=$validate").trackToBizTable()
                onValidateSuccess(result, validate)
            }

            override fun onClose(closeType: Captcha.CloseType) {
                Tracker.d("易盾图形验证弹窗-onClose closeType${closeType.name}").trackToBizTable()
            }

            override fun onError(errorCode: Int, msg: String) {
                //当验证失败时会回调该函数
                Tracker.d("易盾图形验证弹窗-onError code=$errorCode,msg=$msg").trackToBizTable()
            }
        })

        //初始化
        captcha = Captcha.getInstance()?.init(captchaConfig)
    }

    /**
     * Started by the captchaGuid observer; nothing happens if captcha is still null.
     */
    private fun startCaptchaValidate() {
        captcha?.validate()
    }

    /**
     * The token is posted on the UI thread because LiveData.value may only be set on the main
     * thread, and the listener may call from elsewhere.
     */
    @Synchronized
    private fun onValidateSuccess(result: String, validate: String) {
        // Characters at or below space are trimmed and the text is lower-cased, so " TRUE " counts
        // as success; an empty token still counts as a failure.
        val realResult = result.trim { it <= ' ' }.lowercase(Locale.ROOT)
        if ("true" == realResult && !TextUtils.isEmpty(validate)) {
            AccountReportHelper.record("CommonAccount", "安全检测 图形验证码验证 成功")
            this@AbstractSecurityDetectionActivity.runOnUiThread(Runnable {
                // Setting the token fires the captcha observer in initViewModel, which retries the
                // request that asked for the captcha.
                accountViewModel.captcha.value = validate
            })
        } else {
            AccountReportHelper.record("CommonAccount", "安全检测 图形验证码验证 失败")
        }
    }

    /**
     * Inflates the verification layout into the special passcode container and wires its input,
     * countdown and links.
     */
    @SuppressLint("ClickableViewAccessibility")
    internal fun initSpecialView() {
        // Inflated without a parent, then added with MATCH_PARENT on both axes so it fills the
        // container.
        findViewById<FrameLayout>(R.id.special_passcode_layout).addView(
            LayoutInflater.from(this)
                .inflate(R.layout.fragment_verification_login, null),
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // Empty results are ignored; otherwise the input is disabled before the code goes to the
        // workflow's passcode fill function.
        findViewById<VerificationCodeInputView>(R.id.verification_input).setOnInputListener(object :
                                                                                        VerificationCodeInputView.OnInputListener {
            override fun onComplete(result: String?) {
                if (TextUtils.isEmpty(result)) {
                    return
                }
                findViewById<VerificationCodeInputView>(R.id.verification_input).isEnabled = false
                workflow.logicFunc.passcodeFillFunc.invoke(result ?: "")
            }

            override fun onInput() {

            }
        })

        // This is a second observer on the same countdown; it drives the special layout's fetch
        // text, while the one in initViewModel drives the old form.
        accountViewModel.passCodeCountdown.observe(this, Observer<Int> { integer ->
            if (integer > 0) {
                findViewById<TextView>(R.id.get_passcode).apply {
                    isEnabled = false
                    text = String.format(
                        this@AbstractSecurityDetectionActivity.getString(R.string.account_passcode_refetch4),
                        integer
                    )
                    setTextColor(Color.parseColor("#B2B7C1"))
                }

                // At 30 seconds left or fewer the cannot-get link is shown; nothing in this
                // observer hides it again.
                if (integer <= 30) {
                    findViewById<TextView>(R.id.cannot_get_passcode).visibility = View.VISIBLE
                }
                isSendPasscode = true
            } else {
                findViewById<TextView>(R.id.get_passcode).apply {
                    isEnabled = true
                    text = this@AbstractSecurityDetectionActivity.getString(R.string.account_fetch_passcode)
                    setTextColor(
                        ContextCompat.getColor(
                            this@AbstractSecurityDetectionActivity,
                            R.color.address_no_choice
                        )
                    )
                }
                isSendPasscode = false
            }
        })

        // A fast repeat click is dropped before a passcode is sent.
        findViewById<TextView>(R.id.get_passcode).setOnClickListener {
            if (AccountUtils.isFastClick()) {
                return@setOnClickListener
            }
            sendPasscode()
        }
        findViewById<TextView>(R.id.cannot_get_passcode).setOnClickListener {
            voicePassword()
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the old form keeps its space in the layout while hidden.
     */
    internal fun showOldLayout(isShow: Boolean) {
        findViewById<ConstraintLayout>(R.id.seccurity_detection_layout).visibility =
            if (isShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Held so that a new countdown cancels the old one and onDestroy can stop it.
     */
    private var countDownTimer: CountDownTimer? = null
    private fun startCountdown() {
        countDownTimer?.cancel()
        // Runs 60 seconds with a tick each second; each tick rounds up, so 59,980 ms left gives
        // 59.98 and then 60, and 400 ms left still shows 1.
        countDownTimer =
            @SuppressLint("SetTextI18n")
            object : CountDownTimer(1000 * 60, 1000L) {
                override fun onFinish() {
                    // Integer.MIN_VALUE is at or below zero, so both countdown observers switch
                    // back to the fetch state.
                    accountViewModel.passCodeCountdown.value = Integer.MIN_VALUE
                }

                override fun onTick(millisUntilFinished: Long) {
                    val second = (millisUntilFinished.toFloat() / 1000).toDouble()
                    val textSecond = ceil(second)
                    accountViewModel.passCodeCountdown.value = textSecond.toInt()
                }
            }
        countDownTimer?.start()
    }

    @SuppressLint("SetTextI18n")
    private fun voicePasscode(activity: Activity) {
        val generatePasswordDialog = AccountUtils.showVoiceIdentifyDialog(
            activity,
            countryCode
        ) { commonDialogClickType: CommonDialog.CommonDialogClickType? ->
            if (CommonDialog.CommonDialogClickType.Cancel == commonDialogClickType) {
                AccountReportHelper.record("CommonAccount", "安全检测 点击获取语音验证码")
                // Remembered so that a captcha retry requests the same kind of code again.
                lastRequestPasscodeType = 1
                accountViewModel.fetchPasscode(
                    findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et).getText(),
                    passcodeType, 1, countryCode
                )
            }
        }
        generatePasswordDialog?.dialogMessage?.setGravity(Gravity.LEFT)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == 1) {
            finish()
        }
        findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et)
            .changeCountry(requestCode, resultCode, intent)
    }

    /**
     * Lets the captcha dialog lay itself out again after a rotation or other configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        captcha?.changeDialogLayout()
    }

    /**
     * The intent extras are read before initViews, which uses them. initCaptcha runs before
     * initViewModel so the captcha exists when the captchaGuid observer starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security_detection)
        immersionBar.statusBarColor("#00000000").fitsSystemWindows(false).statusBarDarkFont(true).init()
        // A missing phone extra becomes an empty string, so the lateinit field is always set.
        phoneNumber = intent.getStringExtra(PHONE_NUMBER) ?: ""
        regionCode = intent.getStringExtra(REGION_CODE)
        canChangePhone = intent.getBooleanExtra(CAN_CHANGE_PHONE, false)
        initCaptcha()
        initViewModel()
        initViews()
    }

    /**
     * Cancelling the timer stops ticks from writing to the view model after the screen is gone.
     */
    override fun onDestroy() {
        captcha?.destroy()
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * The back key is consumed and sent to backPress, so subclasses can override what back does.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPress()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * These keys must match the ones written in onSaveInstanceState; a missing value restores as
     * empty text.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et)
            .setDisplayText(savedInstanceState.getString("SAVE_PHONE") ?: "")
        findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et)
            .setDisplayText(savedInstanceState.getString("SAVE_PASSCODE") ?: "")
    }

    override fun onResume() {
        super.onResume()
        checkLegitimacy()
    }

    /**
     * Saves the displayed text of both fields so it survives the activity being rebuilt.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("SAVE_PHONE", findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et).getDisplayText())
        outState.putString(
            "SAVE_PASSCODE",
            findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et).getDisplayText()
        )
    }

    /**
     * Subclasses that override this must still assign accountViewModel before any observer or
     * checkLegitimacy runs.
     */
    open fun initViewModel() {
        accountViewModel = ViewModelProviders.of(this).get(AccountLoginViewModel::class.java)

        // 获取验证码倒计时
        accountViewModel.passCodeCountdown.observe(this, Observer<Int> { integer ->
            if (integer > 0) {
                findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et)
                    .getActionTextView().apply {
                        isEnabled = false
                        text = this@AbstractSecurityDetectionActivity.getString(R.string.account_passcode_refetch2)
                            .format(integer)
                        setTextColor(Color.parseColor("#66FF3741"))
                    }
                // The voice tips appear under 30 seconds left, and only while the passcode field
                // is still empty.
                if (integer < 30 &&
                    findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et).getText().isEmpty()
                ) {
                    findViewById<TextView>(R.id.seccurity_detection_passcode_tips).visibility = View.VISIBLE
                }
            } else {
                findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et)
                    .getActionTextView().apply {
                        isEnabled = true
                        text = this@AbstractSecurityDetectionActivity.getString(R.string.account_fetch_passcode)
                        setTextColor(
                            ContextCompat.getColor(
                                this@AbstractSecurityDetectionActivity,
                                R.color.color_FF3741
                            )
                        )
                    }
            }
        })

        // Every passcode send result restarts the 60-second countdown, whatever the result holds.
        accountViewModel.sendPasscodeResult.observe(this, Observer { passcode ->
            startCountdown()
        })

        // The id is logged even when it is empty, but only a non-empty id opens the captcha
        // dialog.
        accountViewModel.captchaGuid.observe(this, Observer<String> {
            AccountReportHelper.record(
                "CommonAccount",
                "安全检测 需要图形验证码验证 " + accountViewModel.captchaGuid.value
            )
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            startCaptchaValidate()
        })

        // Empty tokens, such as the reset done in sendPasscode, are ignored; any other captchaFrom
        // value does nothing.
        accountViewModel.captcha.observe(this, Observer<String> {
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            // 0: retry the password login, 3: retry the passcode request
            when (accountViewModel.captchaFrom.value) {
                0 -> {
                    accountViewModel.loginByPassword(
                        accountViewModel.clickPhoneNumber.value ?: "",
                        accountViewModel.clickPassword.value ?: "", countryCode
                    )
                }

                3 -> {
                    accountViewModel.fetchPasscode(
                        findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et)
                            .getText(), passcodeType, lastRequestPasscodeType, countryCode
                    )
                }
            }
        })
    }

    /**
     * 0 for a text request from sendPasscode, 1 for the voice request made from the dialog.
     */
    private var lastRequestPasscodeType: Int = 0

    @SuppressLint("SetTextI18n")
    open fun initViews() {
        // Input type values are passed to LoginEditTextView as they stand; the country picker is
        // only turned off when the phone cannot be changed.
        if (canChangePhone) {
            findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et)
                .setEditTextInputType(0)
        } else {
            findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et)
                .setChooseCountryAble(canChangePhone)
            findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et)
                .setEditTextInputType(4)
        }

        // The region is set before the phone text so that countryCode, used by getPurePhone below,
        // already reflects it.
        if (!TextUtils.isEmpty(regionCode)) {
            findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et).setCountryCode(regionCode)
        }

        findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et)
            .setEditTextContent(CommonPhoneNumberUtils.getPurePhone(phoneNumber, countryCode))
        findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et).showCursor()

        // hideSomeOldView may later replace this listener.
        findViewById<TextView>(R.id.seccurity_detection_passcode_tips).setOnClickListener {
            voicePassword()
        }

        findViewById<Button>(R.id.seccurity_detection_cant_fetch_passcode).setOnClickListener {
            cantReceivePasscode()
        }

        // The click is logged before the fast-click check, so dropped repeat clicks are logged
        // too.
        findViewById<Button>(R.id.seccurity_detection_next_step).setOnClickListener {
            AccountReportHelper.record("CommonAccount", "安全检测 点击下一步")
            if (AccountUtils.isFastClick()) {
                return@setOnClickListener
            }
            onClickNext()
        }

        // The action text on the passcode field sends a passcode, then opens the keyboard on that
        // field.
        findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et).setAccountEditTextListener(object :
                                                                                                       LoginEditTextView.AccountEditTextListener {

            override fun onClickAction(textView: TextView) {
                if (AccountUtils.isFastClick()) {
                    return
                }

                sendPasscode()
                findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et).showSoftInput()
            }
        })

        // Added after the phone content is set in initViews, so that setup does not trigger
        // checkLegitimacy; later edits to either field revalidate.
        findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                checkLegitimacy()
            }
        })
        findViewById<LoginEditTextView>(R.id.seccurity_detection_passcode_et).addTextChangedListener(object :
                                                                                                      TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                checkLegitimacy()
            }
        })
        // Title and description come from the subclass's abstract properties.
        findViewById<TextView>(R.id.postion_seccurity_detection_tv).text = securityDetectionTitle
        findViewById<TextView>(R.id.postion_seccurity_detection_description).text =
            securityDetectionDescription
        findViewById<ImageView>(R.id.seccurity_detection_back_iv).setOnClickListener {
            backPress()
        }
    }

    /**
     * Logs two report events and then opens the forgot-password tips page.
     */
    protected fun cantReceivePasscode() {
        AccountReportHelper.record("CommonAccount", "安全检测 点击无法获取验证码")
        AccountReportHelper.forgetPasswordViewCantGetPasswrodClick()
        ForgetPasswordTipsActivity.lunch(this@AbstractSecurityDetectionActivity)
    }

    /**
     * Both captcha values are reset to empty first; their observers return early on empty, so the
     * reset itself starts no dialog and no retry.
     */
    protected fun sendPasscode() {
        AccountReportHelper.record("CommonAccount", "安全检测 点击发送验证码")
        accountViewModel.captcha.value = ""
        accountViewModel.captchaGuid.value = ""
        // Marks this as a text-code request, so a captcha retry asks for a text code again.
        lastRequestPasscodeType = 0
        accountViewModel.fetchPasscode(
            findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et).getText(),
            passcodeType, 0, countryCode
        )
    }

    /**
     * Logs the click and then opens the voice-code dialog on this activity.
     */
    protected fun voicePassword() {
        AccountReportHelper.record("CommonAccount", "安全检测 点击未收到验证码提示")
        voicePasscode(this)
    }

    /**
     * Supplied by each subclass and called from the next button after the fast-click check.
     */
    abstract fun onClickNext()

    /**
     * Called for both the back key and the back icon; by default it just closes the screen.
     */
    open fun backPress() {
        finish()
    }

    abstract val securityDetectionTitle: String
    abstract val securityDetectionDescription: String
    /**
     * Passed unchanged to every fetchPasscode call made from this screen.
     */
    abstract val passcodeType: Int

    /**
     * Read from the phone field on every access, so it follows country changes; an empty string is
     * returned when the field or its code is null.
     */
    val countryCode: String
        get() {
            val countryCode = findViewById<LoginEditTextView>(R.id.seccurity_detection_phone_et)?.getCountryCode()
            return countryCode ?: ""
        }

    abstract val securityLogicFunc: SecurityLogicFunc

    /**
     * Intent extra keys read in onCreate; a missing phone-change flag defaults to false.
     */
    companion object {
        public const val PHONE_NUMBER = "phoneNumber"
        public const val REGION_CODE = "regionCode"
        public const val CAN_CHANGE_PHONE = "canChangePhone"
    }
}
