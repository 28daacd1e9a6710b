/*
 * Callback that runs the login workflow, then shows the passcode-entry fragment on the login
 * activity.
 */
package com.callaria.superclass.account

private class SendPasscodeLoginFunc(
    private val loginWorkflow: () -> Unit,
    private val activity: LoginActivity,
) :
    Function0<Unit> {
    override fun invoke() {
        loginWorkflow()
        activity.showFillPasscodeFragment()
    }

}
