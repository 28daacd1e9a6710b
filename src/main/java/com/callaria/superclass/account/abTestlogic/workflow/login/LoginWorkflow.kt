/*
 * Base login workflow that holds the page, login, passcode and finish callbacks and tracks which
 * login page is shown. Subclasses send user actions through these callbacks. refreshFunc replaces
 * all four callbacks at once and turns passcode sending back on. Assigning curFragment notifies
 * the optional observer, and showSpecifiedFragment maps a page name to the callback that shows it.
 */
package com.callaria.superclass.account.abTestlogic.workflow.login

import com.callaria.superclass.account.FragmentToggleObserver
import com.callaria.superclass.account.abTestlogic.func.loginfunc.FragmentPageLoginFunc
import com.callaria.superclass.account.abTestlogic.func.loginfunc.FragmentPageShowFunc
import com.callaria.superclass.account.abTestlogic.workflow.ILoginAndBindWorkFlow

abstract class LoginWorkflow(
    pageShowFunc: FragmentPageShowFunc,
    loginFunc: FragmentPageLoginFunc,
    sendPasscode: () -> Unit,
    finishFunc: () -> Unit
) : ILoginAndBindWorkFlow() {
    abstract fun xmlSelector(name: String): Int
    abstract fun pressBack()

    /**
     * Starts at the passcode page. Each assignment, even of the same value, notifies
     * fragmentToggleObserver if one is set.
     */
    var curFragment: String = "LoginPasscodeFragment"
        set(value) {
            field = value
            fragmentToggleObserver?.fragmentChanged(value)
        }
    var fragmentToggleObserver: FragmentToggleObserver? = null

    fun showSpecifiedFragment(name: String) {

        // Unknown names show nothing.
        when (name) {
            "LoginPasswordFragment" -> pageShowFunc.showPasswordFragment.invoke()
            "LoginVerificationCodeFragment" -> pageShowFunc.showVerifyFragment.invoke()
            "LoginShanYanFragment" -> pageShowFunc.showShanYanPage.invoke()
            "LoginPasscodeFragment" -> pageShowFunc.showPasscodeFragment.invoke()
        }
    }

    fun refreshFunc(
        pageShowFunc: FragmentPageShowFunc,
        loginFunc: FragmentPageLoginFunc,
        sendPasscode: () -> Unit,
        finishFunc: () -> Unit
    ) {
        this.pageShowFunc = pageShowFunc
        this.loginFunc = loginFunc
        this.sendPasscode = sendPasscode
        this.finishFunc = finishFunc
        // Passcode sending is turned back on whenever the callbacks are replaced.
        canSendPasscodeFlag = true
    }

    override fun handleShanYanAuthToken(token: String) {
        loginFunc.loginShanYan.invoke(token)
    }

    /**
     * Set from the constructor parameters and replaced by refreshFunc.
     */
    protected var pageShowFunc: FragmentPageShowFunc = pageShowFunc
    protected var loginFunc: FragmentPageLoginFunc = loginFunc
    protected var sendPasscode: () -> Unit = sendPasscode
    protected var finishFunc: () -> Unit = finishFunc

    var canSendPasscodeFlag = true
    var passcode: String = ""
    var lastLoginPhoneNumber: String = ""
    var isShanYanInitSuccess = false
        /**
         * Only code in the same module can set this; LoginNewTestWorkflow reads it when back is
         * pressed on the passcode page.
         */
        internal set

    abstract fun showNext(name: String)
}
