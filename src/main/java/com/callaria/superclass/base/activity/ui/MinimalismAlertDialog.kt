/*
 * Builds a centered alert with a title, a message and two buttons on top of the base dialog. It is
 * configured through chainable setters that each return the same instance. Setters store text,
 * callbacks and flags. Once the content view exists, initView binds the four text views and pushes
 * every stored value into them, and later text setters update the views directly. Null or blank
 * text hides its view. Both buttons run their callback and then dismiss. The companion functions
 * build a dialog and add it to a FragmentManager in one call.
 */
package com.callaria.superclass.base.activity.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.valdenix.ui.dialog.AlertDialog
import com.valdenix.ui.dialog.BaseCenterDialog
import com.callaria.minimalism.R
import com.callaria.superclass.base.extensions.visible

class MinimalismAlertDialog : BaseCenterDialog() {
    private var cancelText: CharSequence? = null
    private var confirmText: CharSequence? = null

    private var title: CharSequence? = null
    private var message: CharSequence? = null

    private lateinit var tvTitle: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var tvMessage: TextView
    /**
     * This is copied into the inherited isCancelable only in onActivityCreated, so changing it
     * after that point has no effect on the shown dialog.
     */
    private var isDialogCancelable = false
    /**
     * When true, initView hides the cancel button after its text is applied, so it wins over any
     * earlier cancel text; a later setCancelText call can show the button again.
     */
    private var singleAction = false

    /**
     * Each callback receives this dialog, and a null callback is skipped.
     */
    private var cancelClick: ((MinimalismAlertDialog) -> Unit)? = null
    private var confirmClick: ((MinimalismAlertDialog) -> Unit)? = null
    private var onDismiss: ((MinimalismAlertDialog) -> Unit)? = null

    fun setSingleActionStyle(): MinimalismAlertDialog {
        singleAction = true
        return this
    }

    fun setOnCancelClick(click: ((MinimalismAlertDialog) -> Unit)?): MinimalismAlertDialog {
        cancelClick = click
        return this
    }

    fun setOnConfirmClick(click: ((MinimalismAlertDialog) -> Unit)?): MinimalismAlertDialog {
        confirmClick = click
        return this
    }

    fun setCancelText(cancelText: CharSequence?): MinimalismAlertDialog {
        this.cancelText = cancelText
        // If the view is not built yet the value is only stored and initView applies it; otherwise
        // the text view is refreshed at once, for example to relabel a dialog already on screen.
        if (isContentViewCreated()) {
            updateCancelUi(cancelText)
        }
        return this
    }

    fun setConfirmText(confirmText: CharSequence?): MinimalismAlertDialog {
        this.confirmText = confirmText
        if (isContentViewCreated()) {
            updateConfirmUi(confirmText)
        }
        return this
    }

    fun setTitle(title: CharSequence?): MinimalismAlertDialog {
        this.title = title
        if (isContentViewCreated()) {
            updateTitleUi(title)
        }
        return this
    }

    fun setMessage(message: CharSequence?): MinimalismAlertDialog {
        this.message = message
        if (isContentViewCreated()) {
            updateMessageUi(message)
        }
        return this
    }

    fun setOnDismiss(onDismiss: ((MinimalismAlertDialog) -> Unit)?): MinimalismAlertDialog {
        this.onDismiss = onDismiss
        return this
    }

    fun setDialogCancelable(isCancelable: Boolean): MinimalismAlertDialog {
        this.isDialogCancelable = isCancelable
        return this
    }

    override fun getContentView(): View {
        // With a null parent, layout params declared on the layout's root are not applied by this
        // call.
        return LayoutInflater.from(context)
            .inflate(R.layout.dialog_minimalism_alert, null, false)
    }


    /**
     * A touch outside never dismisses the dialog, whatever isDialogCancelable says.
     */
    override fun isCanceledOnTouchOutside() = false


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isCancelable = isDialogCancelable
        initView()
    }

    private fun initView() {
        // 初始化View
        tvTitle = mContentView.findViewById(R.id.tvTitle)
        tvCancel = mContentView.findViewById(R.id.tvCancel)
        tvConfirm = mContentView.findViewById(R.id.tvConfirm)
        tvMessage = mContentView.findViewById(R.id.tvMessage)
        // 更新UI
        updateTitleUi(title)
        // This makes clickable spans in the message, such as URLSpan, react to taps.
        tvMessage.movementMethod = LinkMovementMethod.getInstance()
        updateMessageUi(message)
        updateCancelUi(cancelText)
        updateConfirmUi(confirmText)

        if (singleAction) tvCancel.visible(false)
        // 设置监听
        tvCancel.setOnClickListener {
            cancelClick?.invoke(this)
            dismiss()
        }

        tvConfirm.setOnClickListener {
            confirmClick?.invoke(this)
            dismiss()
        }
    }

    private fun updateCancelUi(cancelText: CharSequence?) {
        // isNullOrBlank treats whitespace-only text as missing, so "  " hides the button just like
        // null.
        if (cancelText.isNullOrBlank()) {
            tvCancel.visibility = View.GONE
        } else {
            tvCancel.visibility = View.VISIBLE
            tvCancel.text = cancelText
        }
    }


    private fun updateConfirmUi(confirmText: CharSequence?) {
        if (confirmText.isNullOrBlank()) {
            tvConfirm.visibility = View.GONE
        } else {
            tvConfirm.visibility = View.VISIBLE
            tvConfirm.text = confirmText
        }
    }

    private fun updateTitleUi(title: CharSequence?) {
        if (title.isNullOrBlank()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }
    }

    private fun updateMessageUi(message: CharSequence?) {
        if (message.isNullOrBlank()) {
            tvMessage.visibility = View.GONE
        } else {
            tvMessage.visibility = View.VISIBLE
            tvMessage.text = message
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The stored callback runs on each dismissal, whether from a button, a back press when
        // cancelable, or a dismiss called elsewhere.
        super.onDismiss(dialog)
        onDismiss?.invoke(this)
    }

    companion object {
        fun show(
            manager: FragmentManager,
            title: CharSequence? = null,
            message: CharSequence? = null,
            cancelText: CharSequence? = null,
            onCancelClick: ((MinimalismAlertDialog) -> Unit)?,
            confirmText: CharSequence? = null,
            onConfirmClick: ((MinimalismAlertDialog) -> Unit)?,
            onDismiss: ((MinimalismAlertDialog) -> Unit)? = null,
            isCancelable: Boolean = false
        ): MinimalismAlertDialog {
            // The chained setters store the values that initView applies once the view is created.
            val dialog = MinimalismAlertDialog().setTitle(title).setMessage(message)
                .setDialogCancelable(isCancelable).setCancelText(cancelText)
                .setOnCancelClick(onCancelClick).setConfirmText(confirmText)
                .setOnConfirmClick(onConfirmClick).setOnDismiss(onDismiss)
            // commitAllowingStateLoss lets this run even after the host's state was saved, at the
            // cost that the dialog may not be restored. The dialog is returned so callers can
            // update or dismiss it later.
            manager.beginTransaction().add(dialog, "ALERT").commitAllowingStateLoss()
            return dialog
        }

        fun showSingleAction(
            fm: FragmentManager,
            title: CharSequence? = null,
            message: CharSequence? = null,
            confirmText: CharSequence? = null,
            confirmAction: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ) {
            // The no-argument callbacks are adapted to lambdas that ignore their argument. The
            // built dialog is added under its own tag and not returned.
            val dialog = AlertDialog().setTitle(title).setMessage(message)
                .setConfirmText(confirmText)
                .setOnDismiss { onDismiss?.invoke() }
                .setOnConfirmClick { confirmAction?.invoke() }
                .setSingleActionStyle()

            fm.beginTransaction().add(dialog, "Alert-single-action").commitAllowingStateLoss()
        }
    }
}
