/*
 * A security detection workflow variant that shows the agreement in a CommonDialog with a bold
 * title and passes the dialog's Ok and Cancel results to the caller's optional callbacks. Its view
 * setup runs the page set's hideOldView before initSpecialView. Next-button handling acts only on
 * the name "BindShanYanPage", which goes to onShanYanNext, and ignores every other name.
 */
package com.callaria.superclass.account.abTestlogic.workflow.security

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import com.callaria.superclass.account.R
import com.callaria.superclass.account.abTestlogic.func.securityfunc.SecurityLogicFunc
import com.callaria.superclass.account.abTestlogic.func.securityfunc.SecurityPageFunc
import com.callaria.superclass.ui.dialog.CommonDialog

class SecurityNewTestWorkFlow(pageFunc: SecurityPageFunc,logicFunc: SecurityLogicFunc) : SecurityDetectionWorkflow(pageFunc,logicFunc) {
    /**
     * 隐私协议的弹窗
     */
    override fun showAgreementDialog(
        ctx: Context,
        agreementText: SpannableStringBuilder,
        okClick: (() -> Unit)?,
        cancelClick: (() -> Unit)?
    ) {
        CommonDialog(ctx,R.style.BaseDialog).let { dialog->
            val titleText = ctx.getString(R.string.login_agreement_dialog_title)
            val sStr = SpannableString(titleText)
            // The bold span runs from 0 to the title length, so it covers the whole title. With
            // inclusive flags, text added at either edge also becomes bold.
            sStr.setSpan(StyleSpan(Typeface.BOLD), 0, titleText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            dialog.setTitle(sStr)
            dialog.setMessage(agreementText)
            dialog.setNegativeButtonText(R.string.login_agreement_dialog_negative)
            dialog.setPositiveButtonText(R.string.login_agreement_dialog_positive)
            dialog.setClickListener {
                handleDialogClick(okClick,cancelClick,it)
            }
            dialog.show()
            // LinkMovementMethod makes clickable spans in the agreement text react to taps.
            // Without it, links would show but do nothing.
            dialog.getDialogMessage().movementMethod = LinkMovementMethod.getInstance()
        }
    }
    private fun handleDialogClick(okClick: (() -> Unit)?,
                                  cancelClick: (() -> Unit)?,
                                  it: CommonDialog.CommonDialogClickType?) {
        // A null or unlisted click type calls neither callback, and a null callback is skipped.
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


    override fun initView() {
        // The old view is hidden first, then the scene-specific view is set up.
        pageFunc.hideOldView.invoke()
        pageFunc.initSpecialView.invoke()
    }
    /**
     * 追加一些自定义的下一步操作，某些场景下的下一步事件走其余的逻辑流程
     */
    override fun pressNextBtn(name: String) {
        when(name){
            "BindShanYanPage" ->{
                onShanYanNext()
            }
        }
    }



}
