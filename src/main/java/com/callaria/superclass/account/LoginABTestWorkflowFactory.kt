/*
 * Singleton that builds the login and security-detection workflows and keeps the last one of each
 * kind. Each create call replaces the held workflow of its kind, and releaseABTestWorkflow clears
 * both. Others read loginWorkflow and securityWorkflow, which only this class can set.
 */
package com.callaria.superclass.account

import com.callaria.superclass.account.abTestlogic.func.loginfunc.FragmentPageLoginFunc
import com.callaria.superclass.account.abTestlogic.func.loginfunc.FragmentPageShowFunc
import com.callaria.superclass.account.abTestlogic.func.securityfunc.SecurityLogicFunc
import com.callaria.superclass.account.abTestlogic.func.securityfunc.SecurityPageFunc
import com.callaria.superclass.account.abTestlogic.workflow.login.LoginNewTestWorkflow
import com.callaria.superclass.account.abTestlogic.workflow.login.LoginWorkflow
import com.callaria.superclass.account.abTestlogic.workflow.security.SecurityDetectionWorkflow
import com.callaria.superclass.account.abTestlogic.workflow.security.SecurityNewTestWorkFlow

/**
 * Creates the workflows of the login and security-detection screens and holds the current ones
 * until the screen releases them.
 */
class LoginABTestWorkflowFactory private constructor() {
    var loginWorkflow: LoginWorkflow? = null
        private set
    var securityWorkflow: SecurityDetectionWorkflow? = null
        private set

    /**
     * Always builds LoginNewTestWorkflow; note that it takes pageShowFunc before loginFunc, the
     * reverse of this method's parameters.
     */
    fun createABTestWorkflow(
        loginFunc: FragmentPageLoginFunc,
        pageShowFunc: FragmentPageShowFunc,
        sendPasscode: () -> Unit,
        finishFunc: () -> Unit
    ): LoginWorkflow {
        return LoginNewTestWorkflow(pageShowFunc, loginFunc, sendPasscode, finishFunc).also {
            loginWorkflow = it
        }
    }

    /**
     * Overload chosen by its parameter types; it replaces only securityWorkflow and leaves
     * loginWorkflow as it is.
     */
    fun createABTestWorkflow(pageFunc: SecurityPageFunc, logicFunc: SecurityLogicFunc): SecurityDetectionWorkflow {
        return SecurityNewTestWorkFlow(pageFunc, logicFunc).also {
            securityWorkflow = it
        }
    }

    /** Drops the held workflows, and with them the screens their callbacks capture. */
    fun releaseABTestWorkflow() {
        loginWorkflow = null
        securityWorkflow = null
    }

    companion object {
        /**
         * lazy creates the instance on the first getInstance call, synchronized by default, so
         * threads share one factory.
         */
        private val factory by lazy { LoginABTestWorkflowFactory() }

        @JvmStatic
        fun getInstance(): LoginABTestWorkflowFactory = factory
    }
}
