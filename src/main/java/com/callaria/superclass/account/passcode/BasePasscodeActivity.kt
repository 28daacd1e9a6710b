/*
 * Runs a passcode entry screen that requests a code as soon as it opens, shows a 60-second resend
 * countdown and inserts a graphical captcha when the view model asks for one. onCreate reads the
 * extras, wires the input view, observers, buttons and captcha, and only then sends the first
 * request, so every observer is ready for the response. A non-empty captchaGuid opens the captcha
 * dialog. A successful validation writes its token to captcha, whose observer requests the
 * passcode again. sendPasscodeResult starts a timer that feeds passCodeCountdown, which in turn
 * drives the resend button. Subclasses decide what to do with a completed code in onGetPasscode.
 */
package com.callaria.superclass.account.passcode

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.callaria.superclass.account.AccountLoginViewModel
import com.callaria.superclass.account.AccountUtils
import com.callaria.superclass.account.CaptchaCheckUtil
import com.callaria.superclass.account.R
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.gyf.immersionbar.ImmersionBar
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import java.util.Locale
import kotlin.math.ceil

abstract class BasePasscodeActivity : BaseActivity() {

    private lateinit var immersionBar: ImmersionBar

    var phoneNumber: String = ""
    var description: String = ""
    /**
     * Defaults to 3 and is replaced in onCreate by the SEND_TYPE extra, which also falls back to
     * 3.
     */
    private var sendType = 3

    lateinit var accountViewModel: AccountLoginViewModel

    /**
     * Nullable. Subclasses must set it before super.onCreate, because the first fetch uses it.
     */
    var mCountryCode: String? = ""

    companion object {
        const val PHONE_NUMBER = "phoneNumber"
        const val DESCRIPTION = "description"
        const val SEND_TYPE = "sendType"

        /**
         * Adds the extras to the intent the caller supplies and starts it, so the caller's intent
         * decides which passcode activity opens and can carry extra keys of its own.
         */
        fun lunch(
            activity: Activity,
            phoneNumber: String, description: String, sendType: Int,
            intent: Intent,
        ) {
            intent.apply {
                putExtra(PHONE_NUMBER, phoneNumber)
                putExtra(DESCRIPTION, description)
                putExtra(SEND_TYPE, sendType)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Open so that subclasses can add observers after calling super. It must run before anything
     * touches accountViewModel. ViewModelProviders scopes the model to this activity.
     */
    open fun initViewModel() {
        accountViewModel = ViewModelProviders.of(this).get<AccountLoginViewModel>(
            AccountLoginViewModel::class.java
        ).apply {
            captchaGuid.observe(this@BasePasscodeActivity) {
                MyLogger.d("验证码  需要验证图形验证码 $it")
                // The refetch click resets this value to an empty string, and this check ignores
                // that reset.
                if (!it.isNullOrEmpty()) {
                    startCaptchaValidate()
                }
            }
            signInFail.observe(this@BasePasscodeActivity) {
                clearPasscode()
            }
            captcha.observe(this@BasePasscodeActivity) {
                MyLogger.d("验证码  获取到图形验证码结果 $it")
                // Empty values come from the refetch reset. Non-empty values come from
                // onValidateSuccess.
                if (!it.isNullOrEmpty()) {
                    fetchPasscode(this@BasePasscodeActivity.phoneNumber, sendType, null, mCountryCode)
                }
            }
            sendPasscodeResult.observe(this@BasePasscodeActivity) {
                startCountdown()
            }
            passCodeCountdown.observe(this@BasePasscodeActivity) {
                // Example: with 45 seconds left, the button is disabled and grey and shows the
                // formatted 45. Once fewer than 30 seconds remain, the voice tip appears and stays
                // visible, because the else branch never hides it.
                if (it > 0) {
                    findViewById<TextView>(R.id.account_passcode_refetch).apply {
                        isEnabled = false
                        text = String.format(
                            getString(R.string.account_passcode_refetch2), it
                        )
                        setTextColor(Color.parseColor("#899199"))
                    }
                    if (it < 30){
                        findViewById<TextView>(R.id.account_passcode_tips_iv).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<TextView>(R.id.account_passcode_refetch).apply {
                        isEnabled = true
                        text = getString(R.string.account_fetch_passcode)
                        setTextColor(
                            ContextCompat.getColor(
                                this@BasePasscodeActivity,
                                R.color.color_FF3741
                            )
                        )
                    }
                }
            }
        }
    }

    abstract fun onGetPasscode(phoneNumber: String, passcode: String)

    private fun initViews() {
        findViewById<TextView>(R.id.account_passcode_description).text = description

        findViewById<TextView>(R.id.account_passcode_refetch).setOnClickListener {

            AccountReportHelper.riskCheckViewRefetchClick()
            // Clearing both values makes their observers see empty strings and skip their work, so
            // only the direct fetch below sends a request.
            accountViewModel.captcha.value = ""
            accountViewModel.captchaGuid.value = ""
            accountViewModel.fetchPasscode(phoneNumber, sendType, null, mCountryCode)
        }

        findViewById<TextView>(R.id.account_passcode_tips_iv).setOnClickListener {
            voicePasscode(this)
        }

        findViewById<ImageView>(R.id.login_view_close_iv).setOnClickListener {
            AccountReportHelper.riskCheckViewCloseClick()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_password)
        AccountReportHelper.riskCheckViewShow()
        immersionBar = ImmersionBar.with(this)
        immersionBar.apply {
            statusBarColor("#FFFFFF")
            fitsSystemWindows(true)
            statusBarDarkFont(true)
            init()
        }
        phoneNumber = intent.getStringExtra(PHONE_NUMBER) ?: ""
        description = intent.getStringExtra(DESCRIPTION) ?: ""
        sendType = intent.getIntExtra(SEND_TYPE, 3)
        // A null completed code is passed to onGetPasscode as an empty string.
        findViewById<VerificationCodeInputView>(R.id.account_passcode)
            .setOnInputListener(object : VerificationCodeInputView.OnInputListener {
                override fun onComplete(code: String?) {
                    onGetPasscode(phoneNumber, code ?: "")
                }

                override fun onInput() {

                }
            })


        initViewModel()
        initViews()
        initCaptcha()
        // This is the first request. It is sent after initViewModel, so the sendPasscodeResult and
        // captchaGuid observers catch its outcome.
        accountViewModel.fetchPasscode(phoneNumber, sendType, null, mCountryCode)
    }

    private var captchaConfig: CaptchaConfiguration? = null
    private var captcha: Captcha? = null

    private fun initCaptcha() {
        captchaConfig = CaptchaCheckUtil.initCaptcha(this, object : CaptchaListener {
            override fun onCaptchaShow() {
                Tracker.d("易盾图形验证弹窗-onCaptchaShow").trackToBizTable()
            }

            override fun onClose(closeType: Captcha.CloseType) {
                Tracker.d("易盾图形验证弹窗-onClose closeType${closeType.name}")
                    .trackToBizTable()
            }

            override fun onError(code: Int, msg: String) {
                Tracker.d("易盾图形验证弹窗-onError code=$code,msg=$msg")
                    .trackToBizTable()
            }

            override fun onValidate(result: String, validate: String, message: String) {
                Tracker.d("易盾图形验证弹窗-onValidate result=$result,validate=$validate,msg=$message")
                    .trackToBizTable()
                // Only the first two arguments affect the outcome. The third parameter is not
                // read.
                onValidateSuccess(result, validate, result)
            }
        })
        captcha = Captcha.getInstance()?.init(captchaConfig)
    }

    /**
     * The captcha callback may arrive off the main thread. For that reason the LiveData write is
     * posted to the UI thread, where setValue must run.
     */
    @Synchronized
    private fun onValidateSuccess(
        s: String,
        validate: String,
        message: String,
    ) {
        // Example: a result of " TRUE " is trimmed and lowercased to "true" and passes, provided
        // validate is non-empty. "false", or an empty validate, leaves captcha unchanged, so no
        // second request is sent.
        if ("true" == (s.trim { it <= ' ' }).lowercase(Locale.ROOT) && !TextUtils.isEmpty(
                validate
            )
        ) {
            runOnUiThread {
                accountViewModel.captcha.value = validate
            }
        }
    }

    private fun startCaptchaValidate() {
        // Does nothing if Captcha.getInstance() returned null during initCaptcha.
        captcha?.validate()
    }

    var countDownTimer: CountDownTimer? = null
    private fun startCountdown() {
        // Cancelling first stops repeated send results from running two timers that write
        // competing values.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up so the first tick shows 60 rather than 59. For example, 59,990 ms
                // remaining becomes ceil(59.99) = 60.
                val time: Int = ceil(millisUntilFinished.toFloat() / 1000).toInt()
                accountViewModel.passCodeCountdown.value = time
            }

            override fun onFinish() {
                // Int.MIN_VALUE falls into the observer's non-positive branch, which restores the
                // resend button.
                accountViewModel.passCodeCountdown.value = Int.MIN_VALUE
            }
        }
        countDownTimer?.start()
    }

    private fun voicePasscode(activity: Activity) {
        val dialog =
            AccountUtils.showVoiceIdentifyDialog(activity, mCountryCode) {
                if (CommonDialog.CommonDialogClickType.Cancel == it) {
                    // Sends a request only when the dialog reports the Cancel click type. It uses
                    // send type 3 and a third argument of 1, whatever sendType the intent carried.
                    accountViewModel.fetchPasscode(phoneNumber, 3, 1, mCountryCode)
                }
            }
        dialog?.dialogMessage?.gravity = Gravity.LEFT
    }

    override fun onDestroy() {
        captcha?.destroy()
        // Stops pending ticks from writing to the view model after the screen is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets the captcha dialog re-lay itself out for the new configuration.
        captcha?.changeDialogLayout()
    }

    /**
     * Called when signInFail fires, so that the user can type a new code. If the view is not
     * found, nothing happens.
     */
    fun clearPasscode() {
        val passcodeView: VerificationCodeInputView? =
            findViewById<VerificationCodeInputView>(R.id.account_passcode)
        passcodeView?.clearCode()
    }
}
