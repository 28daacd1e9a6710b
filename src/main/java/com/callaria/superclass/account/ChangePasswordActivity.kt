package com.callaria.superclass.account

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.account.passcode.BasePasscodeActivity

/**
 * Sets or resets the password of the number it is given: the passcode sent to that number is asked for
 * (BasePasscodeActivity), then SetNewPasswordActivity takes the new password and reports back with
 * RESULT_FIRST_USER once it is saved.
 */
@Route(path = "/account/ChangePasswordActivity")
class ChangePasswordActivity : BasePasscodeActivity() {

    companion object {
        const val REGION_CODE = "regionCode"
        const val RESET_PASSWORD = "resetPasword"
    }

    private var resetPassword = false

    override fun onCreate(savedInstanceState: Bundle?) {
        mCountryCode = intent.getStringExtra(REGION_CODE)
        resetPassword = intent.getBooleanExtra(RESET_PASSWORD, false)
        super.onCreate(savedInstanceState)
    }

    override fun onGetPasscode(phoneNumber: String, passcode: String) {
        SetNewPasswordActivity.lunch(this, phoneNumber, passcode, resetPassword)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_FIRST_USER) {
            finish()
        }
    }
}
