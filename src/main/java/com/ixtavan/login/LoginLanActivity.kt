/*
 * Runs a phone-number and SMS-code login screen. onCreate builds the view binding and
 * LoginViewModel, and initView turns the agreement line into tappable links to web pages.
 * initListener gates both action buttons on the agreement checkbox and on the input checks. A
 * successful code request starts the countdown button. A successful SMS login goes through
 * loginSuccess, which stores the user and token in MMKV, and then through goToHomePage, which
 * routes either to profile editing or to the home page and finishes this activity.
 */
package com.ixtavan.login

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.utils.showToastOnTop
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.common_library.widget.dialog.UIType
import com.ixtavan.commonview.NoBaseLineUrlSpan
import com.ixtavan.commonview.OnUrlClickListener
import com.ixtavan.login.api.LoginInfo
import com.ixtavan.login.databinding.ActivityLoginLanPhoneBinding
import com.ixtavan.login.dialog.LoginNoticeDialogHelper
import com.ixtavan.login.shanyan.LoginConfigUtils
import com.ixtavan.login.viewmodel.LoginViewModel
import com.ixtavan.user.UserInfo
import com.blankj.utilcode.util.ToastUtils
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginLanActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener is set, so the coroutine callbacks can use it
     * without an initialization check.
     */
    private lateinit var loginViewModel: LoginViewModel

    lateinit var loginViewBinding: ActivityLoginLanPhoneBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated before setContentView, initView and initListener, because
        // all three read its views; calling them earlier would throw on the uninitialized
        // lateinit.
        loginViewBinding = ActivityLoginLanPhoneBinding.inflate(layoutInflater)
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        setContentView(loginViewBinding.root)
        initView()
        initListener()

    }

    private fun initView() {
        // Each clickable part is its own Spannable whose span covers its whole length, from 0 to
        // length. That keeps the link range right however the pieces are joined below.
        val licenseSpanStr: Spannable =
            SpannableString("《用户服务协议》")
        licenseSpanStr.setSpan(
            NoBaseLineUrlSpan(getColor(com.ixtavan.common_library.R.color.theme_color_text_blue),
                object : OnUrlClickListener {
                    override fun onClick(view: View) {
                        startActivity(
                            WebViewActivity.getIntent(
                                this@LoginLanActivity,
                                LoginConfigUtils.USE_TERMS_URL
                            )
                        )
                    }
                }),
            0,
            licenseSpanStr.length,
            33
        )
        val policySpanStr: Spannable =
            SpannableString("《个人信息保护政策》")
        policySpanStr.setSpan(
            NoBaseLineUrlSpan(getColor(com.ixtavan.common_library.R.color.theme_color_text_blue),
                object : OnUrlClickListener {
                    override fun onClick(view: View) {
                        startActivity(
                            WebViewActivity.getIntent(
                                this@LoginLanActivity,
                                LoginConfigUtils.PRIVACY_POLICY_URL
                            )
                        )
                    }
                }),
            0,
            policySpanStr.length,
            33
        )

        // The text comes from a string resource rather than a literal, but it gets the same
        // full-length link span, here opening CHILD_URL.
        val tipString = SpannableString(getString(com.ixtavan.common_library.R.string.child2))
        tipString.setSpan(
            NoBaseLineUrlSpan(getColor(com.ixtavan.common_library.R.color.theme_color_text_blue),
                object : OnUrlClickListener {
                    override fun onClick(view: View) {
                        startActivity(
                            WebViewActivity.getIntent(
                                this@LoginLanActivity,
                                LoginConfigUtils.CHILD_URL
                            )
                        )
                    }
                }),
            0,
            tipString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Plain text and the three linked pieces are joined in reading order. Appending a
        // Spannable keeps its spans, so only the linked parts respond to taps.
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("我已阅读并同意")
        spannableStringBuilder.append(licenseSpanStr)
        spannableStringBuilder.append(" 、")
        spannableStringBuilder.append(policySpanStr)
        spannableStringBuilder.append("和")
        spannableStringBuilder.append(tipString)
        spannableStringBuilder.append("，并使用本手机号码登录")
        loginViewBinding.loginPrivateProtocol.text = spannableStringBuilder
        // Without a LinkMovementMethod the TextView shows the spans but does not send taps to
        // their click handlers.
        loginViewBinding.loginPrivateProtocol.movementMethod = LinkMovementMethod()

    }

    /**
     * @desc：初始化界面controller
     */
    private fun initListener() {

        loginViewBinding.getVerificationCodeCountdown.setOnClickListenerWithEffect {
            // An unchecked agreement shows the notice dialog and skips the phone check entirely.
            // Agreeing in that dialog re-triggers this same button.
            if (!loginViewBinding.agreeCheckBox.isChecked) {
                showAgreeNoticeDialog()
                return@setOnClickListenerWithEffect
            }
            if (checkPhone()) {
                sendMsgCode(getPhoneNumber())
            }
        }

        loginViewBinding.bindPhoneNumberFinish.setOnClickListenerWithEffect {
            if (!loginViewBinding.agreeCheckBox.isChecked) {
                showAgreeNoticeDialog()
                return@setOnClickListenerWithEffect
            }
            // Both checks run before the toast. A bad phone number shows its own toast from
            // checkPhone and then this combined toast as well, because && stops early and the else
            // branch still runs.
            if (checkPhone() && checkVerificationCode()) {
                bindPhone(getPhoneNumber(), getVerificationCode())
            } else {
                showToastOnTop("请正确输入手机号和验证码~")
            }
        }

        loginViewBinding.phoneClear.setOnClickListenerWithoutEffect { loginViewBinding.inputPhoneNumberEditText.setText("") }

        loginViewBinding.inputPhoneNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                text: CharSequence, start: Int, before: Int, count: Int
            ) {

                // The clear button's visibility follows whether the field has text. INVISIBLE
                // rather than GONE keeps its layout space, so the input does not shift as the
                // button toggles.
                if (text.isNotEmpty()) {
                    if (loginViewBinding.phoneClear.visibility != View.VISIBLE) loginViewBinding.phoneClear.visibility =
                        View.VISIBLE
                } else {
                    if (loginViewBinding.phoneClear.visibility == View.VISIBLE) loginViewBinding.phoneClear.visibility =
                        View.INVISIBLE
                }
            }

            override fun afterTextChanged(text: Editable) {
            }
        })

        // Only registered when AppConfig.isDebug is set. In that case a tap on the title
        // background fills the form and ticks the agreement.
        if (AppConfig.isDebug) {
            // Debug shortcut: fill in a test account and the day-based test code
            loginViewBinding.loginPhoneTitleBg.setOnClickListener {
                loginViewBinding.inputPhoneNumberEditText.setText("13800000000")
                val calendar = Calendar.getInstance();
                // The code is "0000" joined with the day of the month, not zero-padded. On the 7th
                // it becomes "00007" and on the 21st "000021".
                loginViewBinding.inputVerificationCodeEditText.setText("0000" + calendar.get(Calendar.DAY_OF_MONTH))
                loginViewBinding.agreeCheckBox.isChecked = true
            }
        }

    }


    /**
     * 发送短信验证码
     */
    private fun sendMsgCode(phone: String) {
        // Work runs on the IO dispatcher. A thrown exception, such as a network failure, reaches
        // this handler, which logs the stack trace and shows a long toast instead of crashing. The
        // key getter returns the standard CoroutineExceptionHandler key so the coroutine machinery
        // finds this handler in the context.
        lifecycleScope.launch(Dispatchers.IO + object : CoroutineExceptionHandler {
            override val key: CoroutineContext.Key<*>
                get() = CoroutineExceptionHandler
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "sendMsgCode exception : " + exception.stackTraceToString())
                ToastUtils.showLong("网络异常，请检查网络哦~")
            }
        }) {
            val data = loginViewModel.sendMsgCode(phone)
            // UI changes are moved back to the main thread. Only a response code of exactly "0"
            // starts the countdown; any other code shows a failure toast.
            withContext(Dispatchers.Main) {
                if (data.code == "0") {
                    loginViewBinding.getVerificationCodeCountdown.start()
                } else {
                    showToastOnTop("验证码发送失败~")
                }
            }

        }
    }

    private fun bindPhone(phone: String, smsCode: String) {
        XLog.d(TAG, "bindPhone")
        lifecycleScope.launch(Dispatchers.IO + object : CoroutineExceptionHandler {
            override val key: CoroutineContext.Key<*>
                get() = CoroutineExceptionHandler
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "bindphone exception : " + exception.stackTraceToString())
                ToastUtils.showLong("网络异常，请检查网络哦~")
            }
        }) {
            // The view model is called with the SMS code first and the phone second. A "0"
            // response with null data does nothing at all, with no navigation and no toast.
            val data = loginViewModel.loginBySms(smsCode, phone)
            if (data.code == "0") {
                data.data?.let { loginSuccess(it) }
            } else {
                showToastOnTop("登录异常~")
            }
        }
    }


    private fun loginSuccess(it: LoginInfo) {
        XLog.d(TAG, "login sms : $it")
        // The user object, which may be null, is written under the "mmkv_userinfo" key before the
        // token, so both are stored before goToHomePage reads userInfo.
        MMKVManager.userMMKV.encode("mmkv_userinfo", it.userInfo as Parcelable?)
        // The token is always overwritten. A null userInfo or a null utoken both store an empty
        // string, which clears any earlier token.
        it.userInfo?.let {
            MMKVManager.setToken(it.utoken ?: "")
        } ?: MMKVManager.setToken("")
        goToHomePage(it.userInfo)
    }


    private fun goToHomePage(userInfo: UserInfo?) {
        lifecycleScope.launch(Dispatchers.IO + object : CoroutineExceptionHandler {
            override val key: CoroutineContext.Key<*>
                get() = CoroutineExceptionHandler

            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "LOGIN checkUserRightInfo error " + exception.stackTraceToString())
                ToastUtils.showLong("登录异常，请重试~")
            }
        }) {
            XLog.d(TAG, "goToHomePage is called userInfo:$userInfo")
            // Profile setup is needed when the nickname is an empty string, or when both year and
            // month are 0. A null userInfo makes both tests false, so the user goes to the home
            // page. Example: year 0 and month 5 does not trigger setup, but an empty nickname
            // alone does.
            if (userInfo?.nickName?.isEmpty() == true || (userInfo?.year == 0 && userInfo.month == 0)) {
                Constants.isFirstLogin = true
                ARouter.getInstance().build(RouterPath.getEditBobyInfoPath())
                    .withInt("first_login", userInfo?.firstLogin ?: 0).navigation(this@LoginLanActivity)
                finish()
            } else {
                // Both branches finish this activity after navigating, so the login screen is not
                // left on the back stack.
                ARouter.getInstance().build(RouterPath.getHomePath()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(this@LoginLanActivity)
                finish()
            }
        }
    }

    /**
     * 判断手机号
     */
    private fun checkPhone(): Boolean {
        // Needs exactly 11 characters after trimming. trim only removes spaces at the ends, so
        // "138 0000 0000" is 13 characters long and fails.
        val checkSucc = getPhoneNumber().length == 11
        if (!checkSucc) showToastOnTop(getString(com.ixtavan.login.R.string.input_right_phone_number))
        return checkSucc
    }

    /**
     * 判断验证码
     */
    private fun checkVerificationCode(): Boolean {
        // Any non-empty trimmed code passes here; its length and content are checked only by the
        // server in loginBySms.
        val checkSucc = getVerificationCode().isNotEmpty()
        if (!checkSucc) showToastOnTop(getString(com.ixtavan.login.R.string.input_verification_code))
        return checkSucc
    }

    /**
     * 获取输入的手机号
     */
    private fun getPhoneNumber(): String {
        return loginViewBinding.inputPhoneNumberEditText.text.toString().trim()
    }

    /**
     * 获取输入的验证码
     */
    private fun getVerificationCode(): String {
        return loginViewBinding.inputVerificationCodeEditText.text.toString().trim()
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside taps. "同意" ticks the checkbox and
     * then clicks the code button. It does this even when the dialog was opened from the finish
     * button, so agreeing always leads to a code request, never straight to login.
     */
    private fun showAgreeNoticeDialog() {
        CommonDialog.Builder(this).setType(UIType.WITH_TITLE_IMAGE)
            .setHeaderDrawable(drawable(com.ixtavan.login.R.drawable.dialog_header_private_protocol))
            .setTitle("个人信息保护指引").setCancelable(false)
            .setMessage(LoginNoticeDialogHelper.getLoginNoticeDialogContent(this))
            .setPositiveButton("同意", object : Listener {
                override fun onClick() {
                    loginViewBinding.agreeCheckBox.isChecked = true
                    // checkPhone already shows its own toast on failure, so an invalid number
                    // shows two toasts. Without this check, performClick would run the countdown
                    // listener, which also calls checkPhone.
                    if (!checkPhone()) {
                        ToastUtils.showLong("请输入手机号~")
                        return
                    }

                    // This goes through the button's normal listener. Because the checkbox is now
                    // checked, the listener moves on to checkPhone and sendMsgCode instead of
                    // reopening this dialog.
                    loginViewBinding.getVerificationCodeCountdown.performClick()
                }
            }).setNegativeButton("不同意", null).create().show()
    }

}
