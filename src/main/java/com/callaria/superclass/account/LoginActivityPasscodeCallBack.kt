/*
 * Passcode dialog callback for LoginActivity. On success it clears the captcha state and publishes
 * the profile through the account view model, and the right button opens AccountPasscodeActivity
 * with risk tips that carry a masked phone number.
 */
package com.callaria.superclass.account

import android.content.Intent
import com.callaria.superclass.account.passcode.AccountPasscodeActivity
import com.callaria.superclass.account.passcode.BasePasscodeActivity
import com.callaria.superclass.account.passcode.PasscodeDialogUtils
import com.callaria.superclass.common.account.UserProfile

class LoginActivityPasscodeCallBack(private val activity: LoginActivity, private val phoneNumber: String?, private val countryCode: String?) : PasscodeDialogUtils.ContinueToLogInCallBack {
    override fun onFailure() {
        super.onFailure()
    }

    override fun onSuccess(userProfile: UserProfile?) {
        super.onSuccess(userProfile)
        activity.accountViewModel.captcha.value = null
        activity.accountViewModel.captchaGuid.value = null
        activity.accountViewModel.userInfo.value = userProfile
    }

    override fun leftButtonClick() {
        super.leftButtonClick()
    }

    override fun rightButtonClick() {
        super.rightButtonClick()
        val intent = Intent(activity, AccountPasscodeActivity::class.java)
        // Missing temp login info sends an empty tempSid instead of null.
        intent.putExtra("tempSid", activity.accountViewModel.tmpLoginInfo.value?.tmpSid ?: "")
        // This country code comes from the activity, while the masking below uses the
        // constructor's countryCode.
        intent.putExtra("countryCode", activity.getCountryCode())
        // A null phone number or country code becomes an empty string, and the masked number fills
        // the format argument of the risk tips string.
        val invisiblePhoneNumber = PhoneNumberUtils.getInvisiablePhoneNumber(phoneNumber ?: "", countryCode ?: "")
        val risk_tips = String.format(activity.getString(R.string.account_passcode_risk_tips), invisiblePhoneNumber)
        BasePasscodeActivity.lunch(activity, phoneNumber ?: "", risk_tips, 3, intent)
    }
}
