package com.callaria.superclass.account

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.account.passcode.BasePasscodeActivity
import com.callaria.superclass.account.statistical.AccountReportHelper

/**
 * Changes the account's phone number in two passcode steps: the passcode sent to the current number
 * verifies it (BindPhoneViewModel.verifyCurrentPhone), then the new number is asked for and the passcode
 * sent to it binds it (verifyNewPhone); the account then signs in with the new number.
 */
@Route(path = "/account/ChangePhoneActivity")
class ChangePhoneActivity : BasePasscodeActivity() {

    private lateinit var bindPhoneViewModel: BindPhoneViewModel

    /** The verified current number, once the first step has passed. */
    private var oldPhoneNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountReportHelper.changePhoneViewShow()
    }

    override fun initViewModel() {
        super.initViewModel()
        bindPhoneViewModel = ViewModelProviders.of(this).get(BindPhoneViewModel::class.java)
        bindPhoneViewModel.verifyCurrentPhoneResultCode.observe(this) { askNewPhone() }
        bindPhoneViewModel.userInfo.observe(this) {
            AppAccountUtils.performLoginSuccess(this, it, phoneNumber, "")
            AccountUtils.performResetPhoneAndPassword(this, mapOf("sid" to it.session_id,
                    "phone" to phoneNumber,
                    "actionType" to AccountUtils.ACTION_TYPE_CHANGE_PHONE,
                    "regionCode" to it.regionCode))
            finish()
        }
    }

    override fun onGetPasscode(phoneNumber: String, passcode: String) {
        if (oldPhoneNumber.isEmpty()) {
            AccountReportHelper.changePhoneViewNextClick()
            bindPhoneViewModel.verifyCurrentPhone(phoneNumber, passcode)
        } else {
            AccountReportHelper.changePhoneNewViewNextClick()
            bindPhoneViewModel.verifyNewPhone(oldPhoneNumber, phoneNumber, passcode, mCountryCode)
        }
    }

    private fun askNewPhone() {
        AccountReportHelper.changePhoneNewViewShow()
        val input = EditText(this).apply { inputType = InputType.TYPE_CLASS_PHONE }
        AlertDialog.Builder(this)
            .setTitle(R.string.change_phone_number)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                oldPhoneNumber = phoneNumber
                phoneNumber = input.text.toString().trim()
                clearPasscode()
                accountViewModel.fetchPasscode(phoneNumber, intent.getIntExtra(SEND_TYPE, 3), null, mCountryCode)
            }
            .show()
    }
}
