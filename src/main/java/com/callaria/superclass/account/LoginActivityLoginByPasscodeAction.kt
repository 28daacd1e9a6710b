package com.callaria.superclass.account

// Lambdas handed to LoginActivity's abTestWorkflow
class LoginActivityLoginByPasscodeAction(private val activity: LoginActivity) : () -> Unit {
    /**
     * No guard here, so repeat-call protection must live in loginByPasscode.
     */
    override fun invoke() {
        activity.loginByPasscode()
    }
}
