/*
 * Declares what a login or bind workflow must handle: next-button presses, a ShanYan auth token
 * and result, and showing an agreement dialog.
 */
package com.callaria.superclass.account.abTestlogic.workflow

import android.content.Context
import android.text.SpannableStringBuilder

abstract class ILoginAndBindWorkFlow {
    abstract fun pressNextBtn(name: String)

    abstract fun handleShanYanAuthToken(token: String)

    protected fun onShanYanNext(): Unit {}

    /**
     * Returns true for every code and result unless a subclass overrides it.
     */
    open fun handleShanYanResult(code: Int, result: String): Boolean {
        return true
    }

    abstract fun showAgreementDialog(
        ctx: Context,
        agreementText: SpannableStringBuilder,
        okClick: (() -> Unit)? = null,
        cancelClick: (() -> Unit)? = null
    )
}
