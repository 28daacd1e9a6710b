/*
 * Runs the phone-number screen of the passcode login: the user types a number, and the sign button
 * asks the shared workflow to go on to the passcode step. The phone field and
 * accountViewModel.phoneNumber are kept in sync both ways. The text watcher pushes edits into the
 * view model, and an observer writes view-model values back only when they differ, so the two
 * never feed each other endlessly. checkLegitimacy sets the sign button's enabled state each time
 * the text changes, the view is built, the screen is shown again or the country changes. Time on
 * screen is measured from startTimeMillis and reported on hide and on pause.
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
import androidx.lifecycle.LifecycleObserver
import com.callaria.superclass.account.AccountUtils
import com.callaria.superclass.account.IllegalDetection
import com.callaria.superclass.account.LoginActivity
import com.callaria.superclass.account.LoginEditTextView
import com.callaria.superclass.account.R
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.account.statistics.trackPageDuration
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.util.KeyboardUtils
import com.callaria.superclass.common.util.TimeUtils
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.utils.ColorDrawableUtils

class LoginPasscodeFragment : LoginFragment(), LifecycleObserver {

    private var passcodeTipsDialog: CommonDialog? = null

    private val phoneTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A callback that removed and inserted nothing is not pushed to the view model, so
            // only real edits update phoneNumber.
            if (before + count != 0) {
                MyLogger.d("account: phoneNumber setValue $s")
                // The stored value comes from the field's getText, not from s, so the view model
                // holds whatever that method returns.
                accountViewModel.phoneNumber.value =
                    view!!.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et).getText()
                MyLogger.d("accountphoneNumber: passcode onTextChanged: ${accountViewModel.phoneNumber.value}")
            }
            view!!.findViewById<TextView>(R.id.account_sign_btn).isEnabled = s?.length ==
                    view!!.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et).getMaxLengthFromType()
            // This runs after the length check above, so the validation result is what finally
            // decides whether the button is enabled.
            checkLegitimacy()
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * 检查输入框的手机号码有效性
     */
    fun checkLegitimacy(): Boolean {
        val text = view!!.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et).getText()
        // The number is checked against the country code held by the same field, so the result
        // changes when either the text or the country changes.
        val result = IllegalDetection.isPhoneNumber(text, this.getCountryCode())
        view!!.findViewById<TextView>(R.id.account_sign_btn).isEnabled = result
        return result
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // checkLegitimacy uses view!!, so an exception when no view exists is caught and printed
        // here instead of being thrown.
        runCatching {
            if (hidden) {
                // Hiding reports the time since the screen was last shown, and showing restarts
                // the timer. elapsedRealtime keeps counting in deep sleep and is not changed by
                // clock edits.
                val diffDuration = SystemClock.elapsedRealtime() - startTimeMillis
                trackPageDuration(TimeUtils.formatMillisToSeconds(diffDuration), "手机号验证码登录")
            } else {
                checkLegitimacy()
                startTimeMillis = SystemClock.elapsedRealtime()
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // A hidden fragment is not visible, so a pause after hiding does not report the same
        // period a second time.
        if (isVisible) {
            val diffDuration = SystemClock.elapsedRealtime() - startTimeMillis
            trackPageDuration(TimeUtils.formatMillisToSeconds(diffDuration), "手机号验证码登录")
        }
    }

    private fun dismissDialog() {
        passcodeTipsDialog?.run {
            // The dialog is dismissed only when it exists and is showing.
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        dismissDialog()
        super.onDestroy()
    }

    private fun initLoginEditViewStyle() {
        // Only under the "ketang" app label is the field restyled: a white rounded background with
        // 24dp corners, no divider, 12dp side padding and a height of 44dp.
        if (IAppContext.get().getAppLabel() == "ketang") {
            view!!.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et)?.apply {
                background = ColorDrawableUtils.ShapeDrawableBuilder()
                    .setCorner(24.getDp())
                    .setSolidColor(ContextCompat.getColor(requireContext(), R.color.white))
                    .build()
                setShowDevideLine(false)
                setPadding(12.getDp(), paddingTop, 12.getDp(), paddingBottom)
                layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                    height = 44.getDp()
                }
            }
        }
    }

    private fun initViewModel() {
        accountViewModel.let { vm ->
            vm.phoneNumber.observe(viewLifecycleOwner) {
                // The check against the current text stops setDisplayText from firing the watcher
                // again when the view model only echoes back what the user typed.
                if (view!!.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et)?.getDisplayText() != it) {
                    view!!.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et)?.setDisplayText(it)
                    MyLogger.d("accountphoneNumber: passcode observe: $it")
                }
            }

            vm.sendPasscodeResult.observe(viewLifecycleOwner) {
                (activity as LoginActivity).startCountdown()
            }
            vm.passCodeCountdown.observe(viewLifecycleOwner) {
                // A new passcode may be sent only once the countdown reaches zero or below. For
                // example, 5 gives false and 0 gives true.
                workflow.canSendPasscodeFlag = it <= 0
            }
            vm.agreeTheAgreement.observe(viewLifecycleOwner) {
                view!!.findViewById<ImageView>(R.id.passcode_accept_login_agreement_iv)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            if (it) R.drawable.agreement_select else R.drawable.agreement_unselect
                        )
                    )
            }
        }
    }

    private fun initViews() {
        view!!.findViewById<TextView>(R.id.go_password_btn).let {
            // The password button is hidden, but its listener is still attached, so it works if
            // the view is shown later.
            it.visibility = View.GONE
            it.setOnClickListener {
                AccountReportHelper.passcodeViewToPasswordClick()
                AccountReportHelper.record("PasscodeLogin", "点击密码登录")
                workflow.showSpecifiedFragment("LoginPasswordFragment")
            }
        }
        view!!.findViewById<TextView>(R.id.account_sign_btn).setOnClickListener {
            // Clicks that come too quickly are dropped before anything is reported.
            if (AccountUtils.isFastClick()) {
                return@setOnClickListener
            }
            AccountReportHelper.record("PasscodeLogin", "点击获取验证码")
            AccountReportHelper.passcodeViewGetPasscodeClick()
            activity?.let { activity ->
                KeyboardUtils.hideKeyboard(activity)
            }
            // The workflow gets this fragment's name and decides the next step.
            workflow.pressNextBtn("LoginPasscodeFragment")
        }
        view!!.findViewById<Button>(R.id.go_one_key_btn).setOnClickListener {
            AccountReportHelper.record("PasscodeLogin", "点击一键登录")
            workflow.showSpecifiedFragment("LoginShanYanFragment")
        }
        // 修改电话输入框样式
        initLoginEditViewStyle()
        view!!.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et)
            .addTextChangedListener(phoneTextWatcher)

        // 初始化用户协议
        view!!.findViewById<LinearLayout>(R.id.passcode_login_agreement_layout).visibility = View.INVISIBLE
        // 文本设置
        view!!.findViewById<TextView>(R.id.passcode_login_agreement_tv).let {
            it.text = getAgreementText(getString(R.string.login_agreement_title))
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        // 同意用户协议按钮
        view!!.findViewById<LinearLayout>(R.id.passcode_accept_agreement_layout).setOnClickListener {
            // A null value counts as not agreed, so the first tap sets it to true.
            accountViewModel.agreeTheAgreement.value =
                !(accountViewModel.agreeTheAgreement.value == true)
        }

        // Sets the starting button state for any text already in the field.
        checkLegitimacy()
    }

    override fun getLoginAgreementLayout(): View? {
        return view!!.findViewById<LinearLayout>(R.id.passcode_login_agreement_layout)
    }

    /**
     * Forwards an activity result to the field's country picker. The callback hands its string to
     * isChina, if given, and then checks the number again under the new country.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?,
        isChina: ((String) -> Unit)? = null) {
        view!!.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et)
            .changeCountry(requestCode, resultCode, data) {
                isChina?.invoke(it)
                checkLegitimacy()
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The workflow picks which layout to inflate for this fragment.
        return inflater.inflate(workflow.xmlSelector("LoginPasscodeFragment"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are set up before the views, so restored or shared view-model values reach the
        // field as soon as it is ready.
        initViewModel()
        initViews()
        // The phone field is registered with the fragment's lifecycle, so it receives this
        // fragment's lifecycle events.
        lifecycle.addObserver(
            this.view!!.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et)
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Only a recreated fragment gets a bundle here. A missing key puts an empty string into
        // the field.
        savedInstanceState?.let {
            view!!.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et).setDisplayText(
                it.getString("SAVE_PHONE") ?: "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the watcher that initViews added to the field.
        view!!.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et)
            .removeTextChangedListener(phoneTextWatcher)
    }

    override fun getCountryCode(): String {
        // Returns an empty string instead of throwing when there is no view or field.
        return view?.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et)?.getCountryCode() ?: ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the key that onViewStateRestored reads back.
        outState.putString("SAVE_PHONE", view!!.findViewById<LoginEditTextView>(R.id.passcode_login_phone_et).getDisplayText())
    }
}
