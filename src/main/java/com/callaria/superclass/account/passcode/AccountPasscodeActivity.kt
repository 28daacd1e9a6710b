/*
 * Finishes a login with the passcode typed on the base passcode screen. When the base class
 * reports a complete code, it calls loginByPasscode with the phone number, the code, the tempSid
 * and the country code, where the last two come from the launch intent. Once the view model posts
 * userInfo, the observer completes the login with the stored phone number and password, reports
 * the risk-check success and closes the screen.
 */
package com.callaria.superclass.account.passcode

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.account.AppAccountUtils
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.logger.MyLogger

@Route(path = "/account/AccountPasscodeActivity")
class AccountPasscodeActivity : BasePasscodeActivity() {


    companion object {
        const val TEMP_SID = "tempSid"
        const val COUNTRY_CODE = "countryCode"
    }

    lateinit var tempSid: String

    /**
     * Calls super first so that accountViewModel exists and the base observers are registered
     * before userInfo is observed.
     */
    override fun initViewModel() {
        super.initViewModel()
        accountViewModel.userInfo.observe(this) {
            MyLogger.d("account: userInfo $it")
            // A null final phone number or password is passed on as an empty string.
            AppAccountUtils.performLoginSuccess(
                this,
                it,
                accountViewModel.finalPhoneNumber.value ?: "",
                accountViewModel.finalPassword.value ?: ""
            )
            AccountReportHelper.riskCheckViewSuccess()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super, whose onCreate sends the first passcode request with it.
        mCountryCode = intent.getStringExtra(COUNTRY_CODE)
        super.onCreate(savedInstanceState)
        // A missing TEMP_SID extra leaves tempSid as an empty string.
        tempSid = intent.getStringExtra(TEMP_SID) ?: ""

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onGetPasscode(phoneNumber: String, passcode: String) {
        // The base class calls this from the input view's onComplete, so it runs only after
        // onCreate has assigned tempSid. A null country code is sent as an empty string.
        accountViewModel.loginByPasscode(phoneNumber,passcode, tempSid,mCountryCode?:"")
    }
}
