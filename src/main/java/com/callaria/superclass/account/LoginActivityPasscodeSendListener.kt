/*
 * After a passcode is sent, moves the workflow on to LoginPasscodeFragment, and a failed send does
 * nothing here.
 */
package com.callaria.superclass.account

class LoginActivityPasscodeSendListener(private val activity: LoginActivity) : AccountLoginViewModel.PasscodeSendListener {
    override fun onSuccess() {
        activity.abTestWorkflow.showNext("LoginPasscodeFragment")
    }

    override fun onFailure() = Unit
}
