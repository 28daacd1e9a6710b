/*
 * Runs SMS-code login for a phone number. initView renders the agreement sentence with three
 * tappable links, and initListener wires the inputs. Sending a code needs the agreement box ticked
 * and an 11-character phone; success starts the countdown widget, whose start and finish listeners
 * drive isTaking. A code of six or more characters auto-clicks the login button, and doLogin
 * validates the inputs before bindPhone calls the view model. On success the user info and token
 * are saved to MMKV and EvaluationInitActivity opens with request code 1; an OK result posts
 * LoginSuccessEvent, closes the one-key auth page and finishes this screen.
 */
package com.ixtavan.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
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
import com.ixtavan.login.databinding.ActivityLoginPhoneBinding
import com.ixtavan.login.dialog.LoginNoticeDialogHelper
import com.ixtavan.login.shanyan.LoginConfigUtils
import com.ixtavan.login.viewmodel.LoginViewModel
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.report.ReportConstants
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.ixtavan.user.UserInfo
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.applog.AppLog
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import java.util.Calendar
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class LoginPhoneActivity: BaseActivity() {

    /**
     * Inflated in onCreate before setContentView; every view access in this class goes through
     * this binding.
     */
    lateinit var loginViewBinding: ActivityLoginPhoneBinding

    private lateinit var loginViewModel: LoginViewModel

    /**
     * True while the verification countdown is running; set by the countdown's start and finish
     * listeners and read by the agree button of the notice dialog to choose between requesting a
     * code and logging in.
     */
    private var isTaking = false

    /**
     * Read from the "pre_load_phone_status" extra, defaulting to true; false hides the back button
     * in initView.
     */
    private var preLoadPhoneStatus = true

    companion object {
        const val TAG = "LoginPhoneActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginViewBinding = ActivityLoginPhoneBinding.inflate(layoutInflater)
        // The view model is obtained before initListener so that sendMsgCode and bindPhone can use
        // it.
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        setContentView(loginViewBinding.root)
        // Must be read before initView, which checks it to hide the back button.
        preLoadPhoneStatus = intent.getBooleanExtra("pre_load_phone_status", true)
        initView()
        initListener()
        ReportConstants.report("gx_browse_phone_login_page")
        VolcReportConstants.onEvent("yd_browse_phone_login_page").report()
    }

    override fun onResume() {
        super.onResume()
        // Every resume except the first re-runs doLogin, for example after returning from an
        // agreement web page. An unticked box then brings up the notice dialog, and bad inputs
        // show a toast.
        if (!isFirstComeIn){
            doLogin()
        }
        isFirstComeIn = false
    }

    /**
     * Non-null while the notice dialog built by showAgreeNoticeDialog is open; doLogin checks it
     * to avoid opening a second copy, and both dialog buttons reset it to null.
     */
    private var notifyDialogBuilder: CommonDialog.Builder? = null
    override fun onPause() {
        super.onPause()
    }

    private fun initView() {
        // Each link text gets a span covering its full length that opens WebViewActivity on its
        // URL; appending the spanned pieces to the builder keeps the spans.
        val sp = SpannableString("《用户服务协议》")
        sp.setSpan(NoBaseLineUrlSpan(
            getColor(com.ixtavan.common_library.R.color.theme_color_text_blue),
            object : OnUrlClickListener {
                override fun onClick(view: View) {
                    startActivity(WebViewActivity.getIntent(this@LoginPhoneActivity, LoginConfigUtils.USE_TERMS_URL))
                }
            }),
            0, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val sp2 = SpannableString("《个人信息保护政策》")
        sp2.setSpan(NoBaseLineUrlSpan(
            getColor(com.ixtavan.common_library.R.color.theme_color_text_blue),
            object : OnUrlClickListener {
                override fun onClick(view: View) {
                    startActivity(WebViewActivity.getIntent(this@LoginPhoneActivity, LoginConfigUtils.PRIVACY_POLICY_URL))
                }
            }),
            0, sp2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val sp3 = SpannableString(getString(com.ixtavan.common_library.R.string.child2))
        sp3.setSpan(NoBaseLineUrlSpan(
            getColor(com.ixtavan.common_library.R.color.theme_color_text_blue),
            object : OnUrlClickListener {
                override fun onClick(view: View) {
                    startActivity(WebViewActivity.getIntent(this@LoginPhoneActivity,
                        LoginConfigUtils.CHILD_URL))
                }
            }),
            0, sp3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val builder = SpannableStringBuilder()
        builder.append("我已阅读并同意")
        builder.append(sp)
        builder.append(" 、")
        builder.append(sp2)
        builder.append("和")
        builder.append(sp3)
        builder.append("，并使用本手机号码登录")
        loginViewBinding.loginPrivateProtocol.text = builder
        // Without LinkMovementMethod the TextView would not pass touches to the URL spans, so the
        // links would not respond.
        loginViewBinding.loginPrivateProtocol.movementMethod = LinkMovementMethod()
        if(!preLoadPhoneStatus){
            loginViewBinding.backBtn.commonBack.visibility = View.GONE
        }
    }


    private fun initListener() {

        loginViewBinding.run {
            // Requesting a code first requires the agreement box; if it is unticked the notice
            // dialog opens instead, and its agree button ticks the box and retries this click.
            getVerificationCodeCountdown.setOnClickListenerWithEffect {
                if(!agreeCheckBox.isChecked) {
                    showAgreeNoticeDialog()
                    return@setOnClickListenerWithEffect
                }else{
                    if(checkPhone()){
                        sendMsgCode(getPhoneNumber())
                    }
                }
            }
            bindPhoneNumberFinish.setOnClickListenerWithEffect {
                ReportConstants.report("gx_phone_login_page_click_login")
                doLogin()
            }
            // The countdown widget reports its own start and finish, so isTaking follows the real
            // countdown rather than the send request.
            getVerificationCodeCountdown.setOnStartListener {
                XLog.d(TAG, "getVerificationCodeCountdown OnStart")
                isTaking = true
            }
            getVerificationCodeCountdown.setOnFinishedListener {
                XLog.d(TAG, "getVerificationCodeCountdown OnFinished")
                isTaking = false
            }
            phoneClear.setOnClickListenerWithoutEffect {
                inputPhoneNumberEditText.setText("")
            }
            inputPhoneNumberEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // A non-empty phone field shows the clear button and tints the code button orange;
                // an empty one hides the clear button with INVISIBLE, which keeps its layout
                // space.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length > 0) {
                        if (phoneClear.visibility != View.VISIBLE) {
                            phoneClear.visibility = View.VISIBLE
                        }
                        getVerificationCodeCountdown.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_sub_orange))
                    } else {
                        if (phoneClear.visibility == View.VISIBLE) {
                            phoneClear.visibility = View.INVISIBLE
                        }
                        getVerificationCodeCountdown.setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_AE))
                    }

                }


                override fun afterTextChanged(s: Editable) {

                }

            })
            inputVerificationCodeEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Reaching six characters shows the loading view and clicks the login button,
                // which reports the click and calls doLogin; each further edit at six or more
                // characters triggers it again, and shorter text hides the loading view.
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().length >= 6) {
                        showLoading(true)
                        bindPhoneNumberFinish.performClick()
                    }else{
                        showLoading(false)
                    }
                }

            })
            backBtn.commonBack.setOnClickListenerWithEffect {
                finish()
            }
            // Debug builds only: tapping the title background fills the phone field, fills a code
            // made of a fixed prefix plus the day of the month, and ticks the box. On day 5 the
            // code has 5 characters and does not auto-submit; from day 10 on it has 6 and the code
            // watcher fires.
            if(AppConfig.isDebug()){
                loginPhoneTitleBg.setOnClickListener {
                    loginViewBinding.inputPhoneNumberEditText.setText("12222222222")
                    val instance = Calendar.getInstance()
                    loginViewBinding.inputVerificationCodeEditText.setText("2222${instance.get(Calendar.DAY_OF_MONTH)}")
                    loginViewBinding.agreeCheckBox.isChecked = true
                }
            }
        }
    }

    private fun sendMsgCode(phoneNumber: String){
        // The request runs on IO. Any thrown error goes to the handler, which maps a DNS lookup
        // failure message to a network-error toast, shows other messages as they are, and hides
        // loading.
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->
            XLog.d(TAG, "sendMsgCode exception : ${throwable.stackTraceToString()}")
            if(throwable.message?.contains("No address associated with hostname") == true) {
                ToastUtils.showLong("网络异常，请检查网络~")
            }else {
                ToastUtils.showLong(throwable.message)
            }
            showLoading(false)
        } ) {
            val response = loginViewModel.sendMsgCode(phoneNumber)
            withContext(Dispatchers.Main) {
                showLoading(false)
                // Code "0" means the SMS was sent, so only then does the countdown start; other
                // codes show the server message and leave the button usable.
                if(response.code == "0") {
                    loginViewBinding.getVerificationCodeCountdown.start()
                } else {
                    showToastOnTop(response.msg)
                }
            }
        }
    }

    /**
     * 使用短信验证码登录
     */
    private fun bindPhone(phone: String, smsCode: String) {
        XLog.d(TAG, "bindPhone")
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->
            XLog.d(TAG, "bindphone exception : ${throwable.stackTraceToString()}")
            if(throwable.message?.contains("No address associated with hostname") == true) {
                ToastUtils.showLong("网络异常，请检查网络~")
            }else {
                ToastUtils.showLong(throwable.message)
            }
            ReportConstants.report("gx_phone_login_page_no_pass")
            showLoading(false)
        } ) {
            // The login call's result is passed through ExceptionUtil.catchBusinessException. Code
            // "0" with data proceeds to loginSuccess, while code "0" with null data does nothing
            // further here. Other codes report the failure event, hide loading and show the server
            // message.
            val response = loginViewModel.run {
                ExceptionUtil.catchBusinessException(loginBySms(smsCode, phone))
            }
            if(response.code == "0") {
                response.data?.let {
                    loginSuccess(it)
                }
            } else {
                ReportConstants.report("gx_phone_login_page_no_pass")
                showLoading(false)
                showToastOnTop(response.msg)
            }
        }
    }

    /**
     * 登录成功后保存用户信息并跳转
     */
    private fun loginSuccess(it: LoginInfo) {
        XLog.d(TAG, "login sms : $it")
        ReportConstants.report("gx_phone_login_page_pass")
        AppLog.setUserUniqueID(UserConstants.userInfo.userId)

        // The whole userInfo is stored under "mmkv_userinfo", and its utoken becomes the saved
        // token, or an empty string when userInfo is null.
        MMKVManager.userMMKV.encode("mmkv_userinfo", it.userInfo)
        MMKVManager.setToken(it.userInfo?.utoken ?: "")

        showLoading(false)
        goToHomePage(it.userInfo)
    }

    /**
     * 跳转到 EvaluationInitActivity，结果在 onActivityResult 中处理
     */

    private fun goToHomePage(userInfo: UserInfo?) {
        XLog.d(TAG, "goToHomePage is called userInfo:$userInfo")

        // Request code 1 is what onActivityResult matches; userInfo is only logged here.
        ARouter.getInstance().build("/app/EvaluationInitActivity")
            .navigation(this,1)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1 completes the login. Any other result leaves this
        // screen open, and onResume then calls doLogin again.
        if(resultCode == Activity.RESULT_OK && requestCode == 1){
            EventBus.getDefault().post(LoginSuccessEvent())

            OneKeyLoginManager.getInstance().finishAuthActivity()
            finish()
        }
    }

    private fun checkPhone(): Boolean {
        var result = false
        // The only check is the length after trimming the ends: "13800000000" passes, but "138
        // 0000 0000" has 13 characters and fails with a toast.
        if (getPhoneNumber().length == 11)
            result = true
        if (!result) {
            val verifyPhoneTip = getString(R.string.input_right_phone_number)
            showToastOnTop(verifyPhoneTip)
        }
        return result
    }

    private fun checkVerificationCode(): Boolean {
        var result = false
        // Any non-empty trimmed code passes; the length and digits are left to the server.
        if (getVerificationCode().isNotEmpty())
            result = true
        if (!result) {
            val verificationCodeTip = getString(R.string.input_verification_code)
            showToastOnTop(verificationCodeTip)
        }
        return result
    }

    private fun getPhoneNumber(): String {
        return loginViewBinding.inputPhoneNumberEditText.text.toString().trim()
    }

    private fun getVerificationCode(): String {
        return loginViewBinding.inputVerificationCodeEditText.text.toString().trim()
    }


    /** 展示告知用户隐私政策的弹框 */
    private fun showAgreeNoticeDialog() {
        notifyDialogBuilder = CommonDialog.Builder(this)
            .setType(UIType.WITH_TITLE_IMAGE)
            .setHeaderDrawable(drawable(R.drawable.dialog_header_private_protocol))
            .setTitle("个人信息保护指引")
            .setCancelable(false)
            .setMessage(LoginNoticeDialogHelper.getLoginNoticeDialogContent(this))
            .setPositiveButton("同意", object : Listener {
                // Agreeing ticks the box, then requires a valid phone. With no countdown running
                // it clicks the code button, which now passes the box check and sends a code.
                // During a countdown it goes straight to doLogin.
                override fun onClick() {
                    notifyDialogBuilder = null
                    loginViewBinding.agreeCheckBox.isChecked = true
                    if(!checkPhone()){
                        showLoading(false)
                        ToastUtils.showLong("请输入手机号~")
                        return
                    }
                    XLog.d(TAG, "isTaking $isTaking")
                    if(!isTaking){
                        loginViewBinding.getVerificationCodeCountdown.performClick()
                    }else{
                        doLogin() }
                }

            }).setNegativeButton("不同意", object : Listener {
                override fun onClick() {
                    notifyDialogBuilder = null
                }

            })


        notifyDialogBuilder?.create()?.show()
    }

    /**
     * Switches to the main dispatcher, so bindPhone's IO block and the exception handlers can call
     * it from any thread.
     */
    fun showLoading(show:Boolean) {
        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { coroutineContext, throwable ->
            XLog.d(TAG, "error -> message = ${throwable.message}")
        }) {
            if (show) {
                loginViewBinding.loadingView.visibility = View.VISIBLE
            } else {
                loginViewBinding.loadingView.visibility = View.GONE

            }
        }
    }

    /**
     * 真正开始登录
     */

    private fun doLogin(){
        XLog.d(TAG, "doLogin")
        // An unticked box stops the login and hides loading; the dialog opens only if one is not
        // already showing.
        if(!loginViewBinding.agreeCheckBox.isChecked){
            showLoading(false)
            if(notifyDialogBuilder == null) showAgreeNoticeDialog()
            return
        }
        // Both checks show their own toast on failure, and checkVerificationCode runs only if the
        // phone passes, followed by the general toast below.
        if (checkPhone() && checkVerificationCode()) {
            bindPhone(getPhoneNumber(), getVerificationCode())
        } else {
            XLog.d(TAG, "doLogin 请正确输入手机号和验证码")
            showLoading(false)
            showToastOnTop("请正确输入手机号和验证码~")
        }
    }

    /**
     * Lets onResume skip the login attempt on the very first resume after onCreate.
     */
    private var isFirstComeIn = true
}
