/*
 * Callback that reports the agreement-dialog click as false for fromPage, then runs cancelClick if
 * one was given.
 */
package com.callaria.superclass.account

import com.callaria.superclass.account.statistical.AccountReportHelper

private class AgreementDialogClick(
    private val fromPage: String,
    private val cancelClick: (() -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        AccountReportHelper.agreementDialogBtnClick(
            fromPage, false
        )
        cancelClick?.invoke()
    }
}
