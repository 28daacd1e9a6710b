/*
 * Runs a phone-number-and-password login screen inside the login workflow. It wires two
 * LoginEditTextView fields and enables the sign-in button only while both pass the
 * IllegalDetection checks. Phone text is synced both ways with accountViewModel.phoneNumber:
 * typing writes the display text into the LiveData, and the observer writes it back only when it
 * differs, which stops a feedback loop. Sign-in and forgot-password run at once when
 * agreeTheAgreement is set, or otherwise after the host LoginActivity's agreement dialog. Time on
 * the page is reported through trackPageDuration, measured from startTimeMillis, when the fragment
 * is hidden or paused, and the timer restarts when the fragment is shown again.
 */
package com.callaria.superclass.account.fragment

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.account.AccountUtils
import com.callaria.superclass.account.IllegalDetection
import com.callaria.superclass.account.LoginActivity
import com.callaria.superclass.account.LoginEditTextView
import com.callaria.superclass.account.R
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.account.statistics.trackPageDuration
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.util.CommonPhoneNumberUtils
import com.callaria.superclass.common.util.KeyboardUtils
import com.callaria.superclass.common.util.TimeUtils
import com.callaria.superclass.ui.utils.ColorDrawableUtils

/**
 * Fields are always looked up through requireView, so every member below needs the view to exist,
 * which holds from onViewCreated until the view is destroyed.
 */
class LoginPasswordFragment : LoginFragment() {

    /**
     * Falls back to an empty string when either the lookup or the field's country code is null, so
     * callers always get a non-null code.
     */
    override fun getCountryCode(): String {
        return this.requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et)?.getCountryCode()
            ?: ""
    }

    override fun getLoginAgreementLayout() =
        this.requireView().findViewById<LinearLayout>(R.id.password_login_agreement_layout)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout resource is picked by workflow.xmlSelector from this fragment's name, so
        // whichever layout it returns must contain every view id used in this class.
        return inflater.inflate(workflow.xmlSelector("LoginPasswordFragment"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers and listeners both need the inflated view, which is why they are set up here
        // and not in onCreateView.
        initViewModel()
        initViews()
        // Both edit views are added as lifecycle observers, so they get this fragment's lifecycle
        // events directly.
        lifecycle.addObserver(requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et))
        lifecycle.addObserver(requireView().findViewById<LoginEditTextView>(R.id.password_login_password_et))
    }

    /**
     * Restores the texts that onSaveInstanceState stored; a missing key gives an empty string.
     * This runs after onViewCreated, so the listeners from initViews are already attached when the
     * text is set.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            this.requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et).setDisplayText(
                it.getString(SAVE_PHONE) ?: "")
            this.requireView().findViewById<LoginEditTextView>(R.id.password_login_password_et).setDisplayText(
                it.getString(SAVE_PASSCODE) ?: "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each key here must match the one onViewStateRestored reads, or the text is lost after
        // recreation.
        outState.putString(
            SAVE_PHONE,
            this.requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et).getDisplayText()
        )
        outState.putString(
            SAVE_PASSCODE,
            this.requireView().findViewById<LoginEditTextView>(R.id.password_login_password_et).getDisplayText()
        )
    }

    /**
     * When hidden, reports the elapsed time since startTimeMillis. When shown again, the button
     * state is re-checked and focus goes to the password field if the phone field is already full,
     * otherwise to the phone field; then the timer restarts. Any throwable, for example
     * requireView failing with no view, is only printed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        try {
            if (hidden) {
                trackPageDuration(
                    TimeUtils.formatMillisToSeconds(
                        SystemClock.elapsedRealtime() - startTimeMillis
                    ),
                    "密码登录页"
                )
            } else {
                checkLegitimacy()
                // Example: if getMaxLengthFromType returns 11 and 11 characters are entered, the
                // keyboard opens on the password field.
                if (requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et).getText()?.length
                    == requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et).getMaxLengthFromType()) {
                    requireView().findViewById<LoginEditTextView>(R.id.password_login_password_et).showSoftInput()
                } else {
                    requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et).showSoftInput()
                }
                startTimeMillis = SystemClock.elapsedRealtime()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Reports only while visible; a hidden fragment already reported in onHiddenChanged, so this
     * avoids a second report for the same span.
     */
    override fun onPause() {
        super.onPause()
        if (isVisible) {
            trackPageDuration(
                TimeUtils.formatMillisToSeconds(
                    SystemClock.elapsedRealtime() - startTimeMillis
                ),
                "密码登录页"
            )
        }
    }

    /**
     * Forwards the result to the phone field's country picker. Phone validity depends on the
     * country code, so the button state is re-checked once the country changes; isChina receives
     * the new code first.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?,
                             isChina:((countryCode: String)->Unit)? = null) {
        this.requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et).changeCountry(requestCode, resultCode, data) {
            isChina?.invoke(it)
            checkLegitimacy()
        }
    }

    private fun initViewModel() {
        // The equality check keeps the observer from setting the same text again, which would fire
        // the phone TextWatcher and push the same value back into phoneNumber.
        accountViewModel.phoneNumber.observe(viewLifecycleOwner) {
            if (this.requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et)?.getDisplayText() != it) {
                this.requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et)?.setDisplayText(it)
                MyLogger.d("accountphoneNumber: password observe: $it")
            }
        }
        // Compares with getText and writes through setEditTextContent, unlike the phone observer,
        // which uses display text.
        accountViewModel.password.observe(viewLifecycleOwner) {
            if (this.requireView().findViewById<LoginEditTextView>(R.id.password_login_password_et)?.getText() != it) {
                this.requireView().findViewById<LoginEditTextView>(R.id.password_login_password_et)?.setEditTextContent(it)
            }
        }
        // The agreement icon follows the LiveData, so the checkbox drawable changes only through
        // this observer, never directly in the click handler.
        accountViewModel.agreeTheAgreement.observe(this.viewLifecycleOwner) {
            this.requireView().findViewById<ImageView>(R.id.password_accept_login_agreement_iv)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), if (it) {
                            R.drawable.agreement_select
                        } else {
                            R.drawable.agreement_unselect
                        }
                    )
                )
        }
    }

    private fun initViews() {
        // Switching screens goes through workflow.showSpecifiedFragment by fragment name, not
        // through a fragment transaction here.
        this.requireView().findViewById<Button>(R.id.go_one_key_btn).setOnClickListener {
            AccountReportHelper.record("PasswordLogin", "点击一键登录")
            AccountReportHelper.passwordViewToWeChatClick()
            workflow.showSpecifiedFragment("LoginShanYanFragment")
        }
        this.requireView().findViewById<LoginEditTextView>(R.id.password_login_password_et).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Each edit to the password re-evaluates whether the sign-in button is
                    // enabled.
                    checkLegitimacy()
                }

                override fun afterTextChanged(s: Editable?) {

                }

            }
        )
        // Reads both fields when it is invoked, not when it is created, so a login started from
        // the agreement dialog uses the text current at that moment.
        val loginWorkflow = {
            val phoneNumber = this.requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et).getText()
            val password = this.requireView().findViewById<LoginEditTextView>(R.id.password_login_password_et).getText()
            accountViewModel.loginByPassword(phoneNumber, password, getCountryCode())
        }
        requireView().findViewById<Button>(R.id.account_sign_btn).setOnClickListener {
            AccountReportHelper.record("PasswordLogin", "点击登录按钮")
            AccountReportHelper.passwordViewSignInClick()
            // The click is recorded before the fast-click guard, so reports are sent even for taps
            // that are then ignored.
            if (AccountUtils.isFastClick()) return@setOnClickListener
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            // Only an explicit true logs in directly; false or an unset value opens the agreement
            // dialog, which calls loginWorkflow when agreed. The cast requires the host activity
            // to be a LoginActivity.
            if (accountViewModel.agreeTheAgreement.value == true) {
                loginWorkflow()
            } else {
                AccountReportHelper.disagreement = "phone"
                (activity as LoginActivity).showAgreementDialog("password_login", {
                    loginWorkflow()
                })
            }
        }
        this.requireView().findViewById<LoginEditTextView>(R.id.password_login_password_et)
            .setAccountEditTextListener(object : LoginEditTextView.AccountEditTextListener {
                override fun onClickAction(textView: TextView) {
                    // Converts the typed number to the area-prefixed form for the country code and
                    // opens the change-password screen with that number, the region code and the
                    // flags shown.
                    val jump2ForgetPassword={
                        activity?.let {
                            val phoneNumber = CommonPhoneNumberUtils.transformToAreaPhone(
                                this@LoginPasswordFragment.requireView()
                                    .findViewById<LoginEditTextView>(R.id.password_login_phone_et).getText(),
                                getCountryCode()
                            )
                            ARouter.getInstance()
                                .build("/account/ChangePasswordActivity")
                                .withString("phoneNumber", phoneNumber)
                                .withString("regionCode", getCountryCode())
                                .withBoolean("canChangePhone", true)
                                .withBoolean("resetPasword", false).navigation(it)
                        }
                    }
                    // Only an explicit false shows the dialog; an unset value takes the direct
                    // branch. The report calls are made only on that direct branch, not after
                    // agreeing in the dialog.
                    if (accountViewModel.agreeTheAgreement.value == false){
                        (activity as LoginActivity).showAgreementDialog("password_login", {
                            jump2ForgetPassword()
                        })
                    }else{
                        AccountReportHelper.record("PasswordLogin", "点击忘记密码")
                        AccountReportHelper.passwordViewForgetClick()
                        jump2ForgetPassword()
                    }
                }
            })
        // Styling is applied before the phone watcher is attached, so the style changes cannot
        // trigger that listener.
        initLoginEditViewStyle()
        this.requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Skips callbacks where nothing was removed or inserted. Example: typing one
                    // digit gives before 0 and count 1, a sum of 1, so the LiveData is updated
                    // with the display text.
                    if (before + count != 0) {
                        MyLogger.d("account: phoneNumber setValue $s")
                        accountViewModel.phoneNumber.value = this@LoginPasswordFragment.requireView()
                            .findViewById<LoginEditTextView>(R.id.password_login_phone_et).getDisplayText()
                        MyLogger.d("accountphoneNumber: password onTextChanged: ${accountViewModel.phoneNumber.value}")
                    }
                    MyLogger.d("account: textlength" + s?.length + "max " + this@LoginPasswordFragment.requireView()
                        .findViewById<LoginEditTextView>(R.id.password_login_phone_et).getMaxLengthFromType())
                    // Auto-advances to the password field once the phone field reaches its maximum
                    // length, but only while this fragment is the workflow's current one, so a
                    // hidden instance does not take focus.
                    if (this@LoginPasswordFragment.requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et)
                            .getText().length ==
                        this@LoginPasswordFragment.requireView()
                            .findViewById<LoginEditTextView>(R.id.password_login_phone_et).getMaxLengthFromType()
                    ) {
                        if (workflow.curFragment == "LoginPasswordFragment") {
                            this@LoginPasswordFragment.requireView()
                                .findViewById<LoginEditTextView>(R.id.password_login_password_et).showSoftInput()
                        }
                    }
                    checkLegitimacy()
                }

                override fun afterTextChanged(s: Editable?) {

                }

            }
        )
        this.requireView().findViewById<Button>(R.id.go_passcode_btn).setOnClickListener {
            AccountReportHelper.record("PasswordLogin", "点击短信登录")
            AccountReportHelper.passwordViewToPasscodeClick()
            workflow.showSpecifiedFragment("LoginPasscodeFragment")
        }
        val agreementTv = this.requireView().findViewById<TextView>(R.id.password_login_agreement_tv)
        agreementTv.movementMethod = LinkMovementMethod.getInstance()
        val agreementText: String = getString(R.string.login_agreement_title)
        agreementTv.text = getAgreementText(agreementText)
        // An unset value counts as false, so the first tap sets agreement to true; the icon then
        // updates through the observer in initViewModel.
        this.requireView().findViewById<LinearLayout>(R.id.password_accept_agreement_layout).setOnClickListener {
            accountViewModel.agreeTheAgreement.value = !(accountViewModel.agreeTheAgreement.value ?: false)
        }
    }

    /**
     * Applies a rounded white style: 24dp corners, 12dp horizontal padding with the vertical
     * padding kept, and a 44dp height. The layout params are assigned back so the new height takes
     * effect.
     */
    private fun updateLoginEditViewStyle(loginEditTextView: LoginEditTextView) {
        loginEditTextView.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setCorner(getDp(24))
            .setSolidColor(ContextCompat.getColor(requireContext(), R.color.white))
            .build()
        loginEditTextView.setShowDevideLine(false)
        loginEditTextView.setPadding(
            getDp(12),
            loginEditTextView.paddingTop,
            getDp(12),
            loginEditTextView.paddingBottom
        )
        (loginEditTextView.layoutParams as ViewGroup.LayoutParams).let {
            it.height = getDp(44)
            loginEditTextView.layoutParams = it
        }
    }

    /**
     * Only for the app label "ketang"; both fields get the rounded style, and the password field
     * also gets a 12dp top margin.
     */
    private fun initLoginEditViewStyle() {
        val appLabel = IAppContext.get().getAppLabel()
        if (appLabel == "ketang") {
            this@LoginPasswordFragment.requireView().findViewById<LoginEditTextView>(R.id.password_login_password_et)?.let {
                updateLoginEditViewStyle(it)
                it.updateMargin(top = getDp(12))
            }
            this@LoginPasswordFragment.requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et)
                ?.let {
                    updateLoginEditViewStyle(it)
                }
        }
    }

    /**
     * The sign-in button is enabled only when both the phone number, checked against the current
     * country code, and the password pass validation. The same boolean is returned for callers.
     */
    fun checkLegitimacy(): Boolean {
        val phoneNumber = this@LoginPasswordFragment.requireView().findViewById<LoginEditTextView>(R.id.password_login_phone_et).getText()
        val password = this@LoginPasswordFragment.requireView().findViewById<LoginEditTextView>(R.id.password_login_password_et).getText()
        MyLogger.d("account: checkLegitimacy ${IllegalDetection.isPhoneNumber(phoneNumber, getCountryCode())}${IllegalDetection.isPassword(password)}")
        val loginAble = IllegalDetection.isPhoneNumber(phoneNumber, getCountryCode()) && IllegalDetection.isPassword(password)
        this.requireView().findViewById<Button>(R.id.account_sign_btn).isEnabled = loginAble
        return loginAble
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onViewStateRestored.
     */
    companion object {
        private const val SAVE_PHONE = "SAVE_PHONE"
        private const val SAVE_PASSCODE = "SAVE_PASSCODE"
    }
}
