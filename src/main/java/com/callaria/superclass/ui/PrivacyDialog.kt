/*
 * A centred dialog with an optional title, a scrollable message and up to two buttons, configured
 * by chained setters, which the user cannot cancel by touching outside or pressing back. Each
 * setter stores its value and, if the content view already exists, updates its view at once;
 * otherwise initView applies all stored values when onActivityCreated runs. A blank title or
 * button text hides that view, and a blank message hides its scroll container. Both buttons pass
 * the dialog to their callback and then dismiss it.
 */
package com.callaria.superclass.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import com.valdenix.ui.dialog.BaseCenterDialog
import com.callaria.superclass.user_security.R

class PrivacyDialog : BaseCenterDialog() {

    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var cancelText: CharSequence? = null
    private var cancelClick: ((PrivacyDialog) -> Unit)? = null
    private var confirmText: CharSequence? = null
    private var confirmClick: ((PrivacyDialog) -> Unit)? = null

    override fun getContentView(): View =
        LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null, false)

    override fun isCanceledOnTouchOutside() = false

    /**
     * isCancelable set to false, together with isCanceledOnTouchOutside returning false, leaves
     * the two buttons as the only way to close the dialog from its UI.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isCancelable = false
        initView()
    }

    private fun initView() {
        updateTitleUi(title)
        // LinkMovementMethod makes clickable spans inside the message text respond to taps.
        mContentView.findViewById<TextView>(R.id.tvMessage).movementMethod = LinkMovementMethod.getInstance()
        updateMessageUi(message)
        updateCancelUi(cancelText)
        updateConfirmUi(confirmText)
        // The listeners read cancelClick and confirmClick at tap time, so a callback set after
        // initView still takes effect. The callback runs before dismiss, while the dialog is still
        // attached.
        mContentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            cancelClick?.invoke(this)
            dismiss()
        }
        mContentView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            confirmClick?.invoke(this)
            dismiss()
        }
    }

    private fun updateTitleUi(title: CharSequence?) {
        val tvTitle = mContentView.findViewById<TextView>(R.id.tvTitle)
        // isNullOrBlank hides the title for null, "" and whitespace-only text alike; the same rule
        // applies to both buttons.
        if (title.isNullOrBlank()) {
            tvTitle.isVisible = false
        } else {
            tvTitle.isVisible = true
            tvTitle.text = title
        }
    }

    private fun updateMessageUi(message: CharSequence?) {
        val tvMessage = mContentView.findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = message
        val svMessage = mContentView.findViewById<NestedScrollView>(R.id.svMessage)
        // The text is set even when blank, but the whole NestedScrollView is then GONE; for
        // example, the message " " hides the message area.
        svMessage.isGone = message.isNullOrBlank()
    }

    private fun updateCancelUi(cancelText: CharSequence?) {
        val tvCancel = mContentView.findViewById<TextView>(R.id.tvCancel)
        if (cancelText.isNullOrBlank()) {
            tvCancel.isVisible = false
        } else {
            tvCancel.isVisible = true
            tvCancel.text = cancelText
        }
    }

    private fun updateConfirmUi(confirmText: CharSequence?) {
        val tvConfirm = mContentView.findViewById<TextView>(R.id.tvConfirm)
        if (confirmText.isNullOrBlank()) {
            tvConfirm.isVisible = false
        } else {
            tvConfirm.isVisible = true
            tvConfirm.text = confirmText
        }
    }

    fun setTitle(title: CharSequence?) = apply {
        this.title = title
        if (isContentViewCreated()) {
            updateTitleUi(title)
        }
    }

    fun setMessage(message: CharSequence?) = apply {
        this.message = message
        if (isContentViewCreated()) {
            updateMessageUi(message)
        }
    }

    fun setCancelText(cancelText: CharSequence?) = apply {
        this.cancelText = cancelText
        if (isContentViewCreated()) {
            updateCancelUi(cancelText)
        }
    }

    /**
     * Stores the callback only; no view update is needed, because the listener reads this field
     * when tapped.
     */
    fun setOnCancelClick(click: ((PrivacyDialog) -> Unit)?) = apply {
        this.cancelClick = click
    }

    fun setConfirmText(confirmText: CharSequence?) = apply {
        this.confirmText = confirmText
        if (isContentViewCreated()) {
            updateConfirmUi(confirmText)
        }
    }

    fun setOnConfirmClick(click: ((PrivacyDialog) -> Unit)?) = apply {
        this.confirmClick = click
    }

    companion object {
        /**
         * onCancelClick and onConfirmClick have no defaults, so callers must pass them, though
         * null is allowed; any argument after a skipped default must be named. Every setter runs
         * before the add transaction, so initView finds all values stored.
         */
        fun show(
            manager: FragmentManager,
            title: CharSequence? = null,
            message: CharSequence? = null,
            cancelText: CharSequence? = null,
            onCancelClick: ((PrivacyDialog) -> Unit)?,
            confirmText: CharSequence? = null,
            onConfirmClick: ((PrivacyDialog) -> Unit)?,
        ) = PrivacyDialog()
            .setTitle(title)
            .setMessage(message)
            .setCancelText(cancelText)
            .setOnCancelClick(onCancelClick)
            .setConfirmText(confirmText)
            .setOnConfirmClick(onConfirmClick)
            .apply {
                // The dialog is added under the tag ALERT with no back stack entry;
                // commitAllowingStateLoss permits this even after the host has saved its state.
                manager.beginTransaction().add(this, "ALERT").commitAllowingStateLoss()
            }
    }
}
