/*
 * Concrete login workflow that maps page names to layouts and sends back presses, next-button
 * presses and dialog choices to the callbacks held by LoginWorkflow. Each routing method switches
 * on a page name string, so these names must match the ones LoginWorkflow uses. Unknown names are
 * ignored, and xmlSelector returns -1 for them. Back from the passcode page shows the ShanYan page
 * only when isShanYanInitSuccess is true; otherwise it finishes. Under auto-test the agreement
 * dialog is skipped.
 */
package com.callaria.superclass.account.abTestlogic.workflow.login

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import com.callaria.superclass.account.LoginActivity
import com.callaria.superclass.account.R
import com.callaria.superclass.account.abTestlogic.func.loginfunc.FragmentPageLoginFunc
import com.callaria.superclass.account.abTestlogic.func.loginfunc.FragmentPageShowFunc
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.ui.dialog.CommonDialog

class LoginNewTestWorkflow(
    pageShowFunc: FragmentPageShowFunc,
    loginFunc: FragmentPageLoginFunc,
    sendPasscode: () -> Unit,
    finishFunc: () -> Unit
) : LoginWorkflow(
    pageShowFunc,
    loginFunc,
    sendPasscode,
    finishFunc
) {

    /**
     * LoginShanYanFragment and any unknown name map to -1, which is not a layout resource.
     */
    override fun xmlSelector(name: String): Int {
        return when (name) {
            "Activity" -> R.layout.activity_login
            "LoginPasswordFragment" -> R.layout.fragment_password_login
            "LoginVerificationCodeFragment" -> R.layout.fragment_verification_login
            "LoginPasscodeFragment" -> R.layout.fragment_passcode_login
            else -> -1
        }
    }

    override fun pressBack() {
        // Switches on curFragment rather than an argument, so curFragment must be kept current; a
        // name with no branch does nothing.
        when (curFragment) {
            "LoginPasscodeFragment" -> {
                if (isShanYanInitSuccess) {
                    pageShowFunc.showShanYanPage.invoke()
                } else {
                    finishFunc.invoke()
                }
            }

            "LoginShanYanFragment" -> {
                finishFunc.invoke()
            }

            "LoginPasswordFragment" -> {
                pageShowFunc.showPasscodeFragment.invoke()
            }

            "LoginVerificationCodeFragment" -> {
                pageShowFunc.showPasscodeFragment.invoke()
            }
        }
    }

    override fun pressNextBtn(name: String) {
        when (name) {
            "LoginPasscodeFragment" -> {
                sendPasscode.invoke()
            }

            "LoginPasswordFragment" -> {

            }

            "LoginShanYanFragment" -> {
                super.onShanYanNext()
            }

            "LoginVerificationCodeFragment" -> {
                loginFunc.loginByPasscode.invoke()
            }
        }
    }

    /**
     * Only the passcode page advances, and it goes to the verification page; other names are
     * ignored.
     */
    override fun showNext(name: String) {
        when (name) {
            "LoginPasscodeFragment" -> {
                pageShowFunc.showVerifyFragment.invoke()
            }
        }
    }

    override fun showAgreementDialog(
        ctx: Context,
        agreementText: SpannableStringBuilder,
        okClick: (() -> Unit)?,
        cancelClick: (() -> Unit)?,
    ) {
        // Under auto-test the consent counts as given because okClick is invoked directly;
        // cancelClick is never run on this path.
        if (IAppContext.get().isAutoTest()) {
            okClick?.invoke()
        } else {
            // The cast throws ClassCastException unless ctx is a LoginActivity.
            val dialog = CommonDialog(ctx as LoginActivity, R.style.BaseDialog)
            val title = ctx.getString(R.string.login_agreement_dialog_title)
            val str = SpannableString(title).apply {
                // Bolds the whole title over the range 0 to title.length; for example, a
                // 5-character title is bolded over 0..5.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    title.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            dialog.setTitle(str)
            dialog.setMessage(agreementText)
            dialog.setNegativeButtonText(R.string.login_agreement_dialog_negative)
            dialog.setPositiveButtonText(R.string.login_agreement_dialog_positive)
            dialog.setClickListener {
                onDialogClick(okClick, cancelClick, it)
            }
            dialog.show()
            // Lets link spans in the agreement text respond to taps.
            dialog.dialogMessage.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun onDialogClick(
        okClick: (() -> Unit)?,
        cancelClick: (() -> Unit)?,
        it: CommonDialog.CommonDialogClickType?
    ) {
        // A null click type, or any type other than Ok and Cancel, runs neither callback.
        when (it) {
            CommonDialog.CommonDialogClickType.Ok -> {
                okClick?.invoke()
            }
            CommonDialog.CommonDialogClickType.Cancel -> {
                cancelClick?.invoke()
            }
            else -> {}
        }
    }
}
