/*
 * Runs the code-entry step of a phone login: it shows where the code was sent, lets the user
 * request or re-request a code, and hands a completed code to the shared workflow. State lives in
 * the inherited accountViewModel (phone number, countdown, captcha fields) and workflow (entered
 * passcode, current fragment, layout choice). onViewCreated wires the click and input listeners
 * first and then starts the LiveData observers, which keep the resend button and the phone label
 * in step with the view model. The help dialog is built only on the first tap of the not-received
 * link.
 */
package com.callaria.superclass.account.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.callaria.superclass.account.AccountUtils
import com.callaria.superclass.account.LoginActivity
import com.callaria.superclass.account.R
import com.callaria.superclass.account.passcode.VerificationCodeInputView
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.common.util.CommonPhoneNumberUtils
import com.callaria.superclass.ui.dialog.CommonDialog

class LoginVerificationCodeFragment : LoginFragment() {
    /**
     * Reads the code from the host activity, so the host must be a LoginActivity or the cast
     * throws; a null code becomes an empty string.
     */
    override fun getCountryCode(): String {
        return (activity as LoginActivity).getCountryCode() ?: ""
    }

    /**
     * Built lazily on first use, which calls requireView, so it must only be touched while the
     * view exists, as the not-received click handler does.
     */
    private val passcodeTipsDialog: CommonDialog by lazy {
        val buttonTxtDialog = CommonDialog(context, R.style.Custome_Dialog_Style)
        val title = context?.getString(R.string.account_passcode_tips) ?: ""
        val spannableTitle = SpannableString(title)
        spannableTitle.setSpan(StyleSpan(Typeface.BOLD), 0, title.length
                , Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        buttonTxtDialog.setTitle(spannableTitle)
        buttonTxtDialog.setMessage(R.string.account_passcode_tips_content)
        buttonTxtDialog.setNegativeButtonText(R.string.account_passcode_tips_ok)
        // The voice option is offered only for numbers that CommonPhoneNumberUtils treats as
        // Chinese; other countries get a disabled positive button.
        if (CommonPhoneNumberUtils.isChinaPhone(getCountryCode())) {
            buttonTxtDialog.setPositiveButtonText(R.string.account_passcode_tips_voice)
        } else {
            buttonTxtDialog.setPositiveButtonEnable(false)
        }
        buttonTxtDialog.setClickListener {
            when (it) {
                CommonDialog.CommonDialogClickType.Ok -> {
                    AccountReportHelper.passcodeViewNotReceiveDialogIKnow()
                    buttonTxtDialog.dismiss()
                }
                // The Cancel click type leads to a new fetch with 1 as the third argument, while
                // the resend button in getPasscode passes 0.
                CommonDialog.CommonDialogClickType.Cancel -> {
                    AccountReportHelper.passcodeViewNotReceiveDialogVoice()
                    accountViewModel.fetchPasscode(accountViewModel.phoneNumber.value.toString(), 3, 1, getCountryCode())
                    buttonTxtDialog.dismiss()
                }
                else -> {
                    buttonTxtDialog.dismiss()
                }
            }
        }
        // Runs once, when the dialog is first created, not on each later show.
        requireView().findViewById<TextView>(R.id.cannot_get_passcode).isEnabled = true
        return@lazy buttonTxtDialog
    }

    private val inputListener: VerificationCodeInputView.OnInputListener by lazy {
        object : VerificationCodeInputView.OnInputListener {
            override fun onInput() {
            }

            /**
             * A null or empty code is ignored; otherwise the code is stored on the workflow and
             * the next step runs, with no separate submit button.
             */
            override fun onComplete(str: String?) {
                if (TextUtils.isEmpty(str)) {
                    return
                }
                workflow.passcode = str ?: ""
                workflow.pressNextBtn("LoginVerificationCodeFragment")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The workflow picks the layout by fragment name, so every view ID used below must exist
        // in each layout it can return.
        return inflater.inflate(workflow.xmlSelector("LoginVerificationCodeFragment"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initDataObserver()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // requireView throws if the view is already gone, so the whole toggle is guarded; hiding
        // clears any partial code and showing reopens the keyboard.
        try {
            if (hidden) {
                requireView().findViewById<VerificationCodeInputView>(R.id.verification_input).clearCode()
            } else {
                requireView().findViewById<VerificationCodeInputView>(R.id.verification_input).showKeyboard()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fragments can stay resumed while hidden, so the keyboard only opens when the workflow
        // says this step is current.
        if (workflow.curFragment != "LoginVerificationCodeFragment") return
        requireView().findViewById<VerificationCodeInputView>(R.id.verification_input)?.showKeyboard()
    }

    private fun initViews() {
        requireView().findViewById<TextView>(R.id.phone_number).text =
                getString(R.string.account_passcode_has_send, getCountryCode(), accountViewModel.phoneNumber.value)
        requireView().findViewById<VerificationCodeInputView>(R.id.verification_input)?.let {
            it.setOnInputListener(inputListener)
        }
        // 获取验证码(重新获取验证码)
        requireView().findViewById<TextView>(R.id.get_passcode).setOnClickListener {
            if (AccountUtils.isFastClick()) return@setOnClickListener
            AccountReportHelper.record("PasscodeLogin", "点击获取验证码")
            AccountReportHelper.passcodeViewGetPasscodeClick()
            getPasscode()
        }
        // 未接收到验证码
        requireView().findViewById<TextView>(R.id.cannot_get_passcode).setOnClickListener {
            AccountReportHelper.record("PasscodeLogin", "点击未收到验证码")
            AccountReportHelper.passcodeViewNotReceive()
            AccountReportHelper.passcodeViewNotReceiveDialog()
            passcodeTipsDialog.show()
        }
    }

    // 重新请求验证码
    private fun getPasscode() {
        // The captcha and its guid are blanked before each resend, and a missing phone number is
        // sent as an empty string.
        accountViewModel.captcha.value = ""
        accountViewModel.captchaGuid.value = ""
        accountViewModel.fetchPasscode(accountViewModel.phoneNumber.value ?: "", 3, 0, getCountryCode())
    }

    private fun initDataObserver() {
        // For example, at 45 the resend button is disabled, grey and shows 45. At 29 the
        // not-received link also appears, and this observer never hides it again. At 0 or below
        // the button is enabled, its label is reset and it gets the accent colour.
        accountViewModel.passCodeCountdown.observe(viewLifecycleOwner) {
            if (it > 0) {
                if (it < 30) {
                    requireView().findViewById<TextView>(R.id.cannot_get_passcode).visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.get_passcode).isEnabled = false
                requireView().findViewById<TextView>(R.id.get_passcode).text = getString(R.string.account_passcode_refetch4, it.toString())
                requireView().findViewById<TextView>(R.id.get_passcode).setTextColor(Color.parseColor("#B2B7C1"))
            } else {
                requireView().findViewById<TextView>(R.id.get_passcode).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.get_passcode).isEnabled = true
                requireView().findViewById<TextView>(R.id.get_passcode).text = getString(R.string.account_fetch_passcode)
                // Skips the colour change when the fragment is detached, since requireContext
                // would throw.
                if (context != null) {
                    requireView().findViewById<TextView>(R.id.get_passcode).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorGTAccent))
                }
            }
        }
        // Repeats the label set in initViews so the text follows any later change to the phone
        // number.
        accountViewModel.phoneNumber.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.phone_number).let { phoneNumber ->
                phoneNumber.text = getString(R.string.account_passcode_has_send, getCountryCode(), it)
            }
        }
    }

}
