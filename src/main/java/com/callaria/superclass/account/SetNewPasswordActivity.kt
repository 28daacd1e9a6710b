/*
 * Lets the user enter a new password after their phone number has been verified. A caller starts
 * it through lunch, passing the phone number, passcode and reset flag, which onCreate reads back
 * from the intent extras. Each text change runs refreshTipsText, which enables the complete button
 * only for a password of at least 8 characters that passes IllegalDetection. Tapping the button
 * asks the view model to reset the password; when userInfo emits, the activity logs in, sends the
 * reset request, returns RESULT_FIRST_USER and finishes. initViewModel must run before initViews,
 * because the click handler uses the view model.
 */
package com.callaria.superclass.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.common.pagetracker.trackPageDuration
import com.callaria.superclass.common.util.KeyboardUtils
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import android.widget.Button
import android.widget.TextView

@Route(path = "account/set_password")
class SetNewPasswordActivity : BaseActivity() {

    private lateinit var accountPasswordViewModel: AccountPasswordViewModel
    private lateinit var immersionBar: ImmersionBar

    /**
     * These lazy lookups resolve on first access, so they must not be touched before
     * setContentView in onCreate.
     */
    private val set_password_et by lazy { findViewById<LoginEditTextView>(R.id.set_password_et) }
    private val set_password_complete_btn by lazy { findViewById<Button>(R.id.set_password_complete_btn) }
    private val set_password_tips_tv by lazy { findViewById<TextView>(R.id.set_password_tips_tv) }

    /**
     * Read from the RESET_PASSWORD extra; it selects actionType "3" when true and "2" when false
     * in the reset request.
     */
    var resetPassword: Boolean = false

    var phoneNumber: String = ""

    var passcode: String = ""

    /**
     * Holds the password captured at the moment the button was tapped; the observer sends this
     * value as "password".
     */
    var lastPassword: String = ""

    private fun initViewModel() {
        accountPasswordViewModel = ViewModelProviders.of(this).get(AccountPasswordViewModel::class.java)
        // Runs for each userInfo emission and takes the session id and region code for the
        // follow-up request from the emitted object.
        accountPasswordViewModel.userInfo.observe(this, Observer {
            AppAccountUtils.performLoginSuccess(this, it, phoneNumber, set_password_et.getText())
            AccountUtils.performResetPhoneAndPassword(this, mapOf("sid" to it.session_id,
                    "password" to lastPassword,
                    "actionType" to if (resetPassword) "3" else "2",
                    "regionCode" to it.regionCode))
            val intent = Intent()
            // lunch starts this screen with request code 1, so the caller receives
            // RESULT_FIRST_USER under that code.
            setResult(RESULT_FIRST_USER, intent)
            finish()
        })
    }

    private fun initViews() {
        set_password_complete_btn.setOnClickListener {
            AccountReportHelper.setNewPasswordFinishClick()
            // The click is reported before the fast-click check, so rapid repeat taps are still
            // counted but do not submit again.
            if (AccountUtils.isFastClick()) return@setOnClickListener
            lastPassword = set_password_et.getText()
            accountPasswordViewModel.resetPassword(phoneNumber, passcode, lastPassword, resetPassword)
            KeyboardUtils.hideKeyboard(this)
        }

        set_password_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshTipsText(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    private fun isAvalidPassword(password: String): Boolean {
        return IllegalDetection.isAvalidNewPassword(password)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        trackPageDuration("设置新密码")
        AccountReportHelper.setNewPasswordViewShow()
        immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor("#FFFFFF")
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
        // Missing extras fall back to an empty phone number and passcode, and to false for the
        // reset flag.
        phoneNumber = intent.getStringExtra(PHONE_NUMBER) ?: ""
        passcode = intent.getStringExtra(PASS_CODE) ?: ""
        resetPassword = intent.getBooleanExtra(RESET_PASSWORD, false)
        initViewModel()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destruction, including the finish after a successful reset.
        AccountReportHelper.setNewPasswordBackClick()
    }

    /**
     * Worked cases: "" shows tips1 in grey; "abc123" (6 characters) shows tips2 in red; a
     * 10-character password rejected by IllegalDetection shows tips3 in red. In all three cases
     * the button is disabled; any other password enables it.
     */
    fun refreshTipsText(curPassword: String) {
        if (curPassword.isEmpty()) {
            set_password_tips_tv.text = getString(R.string.set_password_tips1)
            set_password_tips_tv.visibility = View.VISIBLE
            set_password_complete_btn.isEnabled = false
            set_password_tips_tv.setTextColor(ContextCompat.getColor(this, R.color.color_FF899199))
        } else if (curPassword.length < 8) {
            set_password_tips_tv.text = getString(R.string.set_password_tips2)
            set_password_tips_tv.visibility = View.VISIBLE
            set_password_complete_btn.isEnabled = false
            set_password_tips_tv.setTextColor(ContextCompat.getColor(this, R.color.color_FF3741))
        }  else if (curPassword.length >= 8 && !isAvalidPassword(curPassword)) {
            set_password_tips_tv.text = getString(R.string.set_password_tips3)
            set_password_tips_tv.visibility = View.VISIBLE
            set_password_complete_btn.isEnabled = false
            set_password_tips_tv.setTextColor(ContextCompat.getColor(this, R.color.color_FF3741))
        } else {
            // Text and colour are not reset here, so the tip keeps whatever the previous branch
            // set.
            set_password_tips_tv.visibility = View.VISIBLE
            set_password_complete_btn.isEnabled = true
        }
    }

    companion object {
        @JvmStatic
        fun lunch(activity: Activity, phoneNumber: String, passcode: String, resetPassword: Boolean) {
            val intent = Intent(activity, SetNewPasswordActivity::class.java)
            intent.putExtra(PHONE_NUMBER, phoneNumber)
            intent.putExtra(PASS_CODE, passcode)
            intent.putExtra(RESET_PASSWORD, resetPassword)
            // Request code 1 is the code the caller's result is delivered under.
            activity.startActivityForResult(intent, 1)
        }

        private const val PHONE_NUMBER = "phoneNumber"

        private const val PASS_CODE = "passcode"

        private const val RESET_PASSWORD = "resetPassword"
    }
}
