/*
 * Builds a centered alert dialog from an optional title, message, HTML message, link text and up
 * to two buttons. The fluent setters store values in fields. Once the dialog is created,
 * onActivityCreated hands them to GTUIDialogView.bindData and replaces nulls with empty strings.
 * Each button, the close icon and the link run their stored callback and then dismiss unless
 * clickButtonDismiss was cleared, and onDismiss reports the dialog closing. The companion
 * factories chain the setters and add the fragment under the tag "ALERT".
 */
package com.callaria.superclass.gtui.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager

class GTUIDialog : BaseCenterDialog() {
    private var title: String? = null
    private var content: CharSequence? = null
    private var clickableText: String? = null
    private var clickLinkContentAction: (() -> Unit)? = null
    private var displayCloseIcon = false
    private var htmlMessage: CharSequence? = null
    private var rightText: String? = null
    private var leftText: String? = null
    private var isSingleButton: Boolean = false
    /**
     * Read only when a tap happens, not at bind time, so changing it any time before the tap still
     * decides whether the tap dismisses the dialog.
     */
    private var clickButtonDismiss = true
    private var rightClick: ((GTUIDialog) -> Unit)? = null
    private var leftClick: ((GTUIDialog) -> Unit)? = null
    private var closeIconClick: ((GTUIDialog) -> Unit)? = null

    /**
     * Called from the base onCreateDialog; the returned view becomes mContentView, which
     * onActivityCreated then fills.
     */
    override fun getContentView(): View {
        return GTUIDialogView(requireContext())
    }

    /**
     * Runs after onCreateDialog, so mContentView exists here. Text and flags are copied at this
     * point, so text setters called later change nothing on screen. The click lambdas, by
     * contrast, look up their callbacks only when tapped.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (mContentView as? GTUIDialogView)?.bindData(
            title ?: "",
            content ?: "",
            htmlMessage ?: "",
            clickableText ?: "",
            leftText ?: "",
            rightText ?: "",
            isSingleButton,
            displayCloseIcon,
            {
                // The callback runs before dismiss, so it still gets a live dialog; with no
                // callback set, the tap only dismisses.
                leftClick?.invoke(this)
                if (clickButtonDismiss) dismiss()
            },
            {
                rightClick?.invoke(this)
                if (clickButtonDismiss) dismiss()
            },
            {
                closeIconClick?.invoke(this)
                if (clickButtonDismiss) dismiss()
            },
            {
                // Link taps pass no dialog argument, unlike the other callbacks, but follow the
                // same dismiss rule.
                clickLinkContentAction?.invoke()
                if (clickButtonDismiss) dismiss()
            },
        )
    }

    fun setMessage(message: CharSequence?): GTUIDialog {
        this.content = message
        return this
    }

    fun setTitle(title: String?): GTUIDialog {
        this.title = title
        return this
    }

    fun setCancelText(cancelText: String?): GTUIDialog {
        this.leftText = cancelText
        return this
    }

    fun setCloseIconClick(click: ((GTUIDialog) -> Unit)?): GTUIDialog {
        this.closeIconClick = click
        return this
    }

    fun setConfirmText(confirmText: String?): GTUIDialog {
        this.rightText = confirmText
        return this
    }

    fun setHtmlMessage(htmlMessage: CharSequence?): GTUIDialog {
        this.htmlMessage = htmlMessage
        return this
    }

    fun setLinkContent(linkContentText: String?): GTUIDialog {
        this.clickableText = linkContentText
        return this
    }

    fun setDisplayCloseIcon(displayCloseIcon: Boolean): GTUIDialog {
        this.displayCloseIcon = displayCloseIcon
        return this
    }

    fun setOnCancelClick(click: ((GTUIDialog) -> Unit)?): GTUIDialog {
        this.leftClick = click
        return this
    }

    fun setOnConfirmClick(click: ((GTUIDialog) -> Unit)?): GTUIDialog {
        this.rightClick = click
        return this
    }

    /**
     * Invoked from onDismiss below, after the framework's own dismiss handling has run.
     */
    private var onDismiss: ((GTUIDialog) -> Unit)? = null

    fun setOnDismiss(onDismiss: ((GTUIDialog) -> Unit)?): GTUIDialog {
        this.onDismiss = onDismiss
        return this
    }

    fun setLinkClickAction(clickLinkContentAction: (() -> Unit)?): GTUIDialog {
        this.clickLinkContentAction = clickLinkContentAction
        return this
    }

    fun setSingleActionStyle(): GTUIDialog {
        this.isSingleButton = true
        return this
    }

    /**
     * Returns nothing, so it is called on its own rather than in a setter chain.
     */
    fun setCanClickButtonDismiss(clickButtonDismiss: Boolean) {
        this.clickButtonDismiss = clickButtonDismiss
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke(this)
    }

    companion object {

        /**
         * Two-button variant: isSingleButton stays false, and left text and callback fill the
         * cancel slot while right text and callback fill the confirm slot.
         */
        fun showDoubleAction(
            manager: FragmentManager,
            title: String? = null,
            message: String? = null,
            htmlMessage: String? = null,
            leftText: String? = null,
            onLeftClick: ((GTUIDialog) -> Unit)? = null,
            rightText: String? = null,
            onRightClick: ((GTUIDialog) -> Unit)? = null,
            displayCloseIcon: Boolean = false,
            onDismiss: ((GTUIDialog) -> Unit)? = null,
        ): GTUIDialog {
            val dialog = GTUIDialog()
                .setTitle(title)
                .setMessage(message)
                .setHtmlMessage(htmlMessage)
                .setDisplayCloseIcon(displayCloseIcon)
                .setCancelText(leftText)
                .setOnCancelClick(onLeftClick)
                .setConfirmText(rightText)
                .setOnConfirmClick(onRightClick)
                .setOnDismiss(onDismiss)
            // commitAllowingStateLoss lets the add proceed even after the host has saved its
            // state, at the risk that the dialog is not restored with it. The commit runs later,
            // so the returned dialog is not yet created.
            manager.beginTransaction().add(dialog, "ALERT").commitAllowingStateLoss()
            return dialog
        }

        /**
         * Like showDoubleAction, but takes link text and a link callback instead of an HTML
         * message. The two button callbacks have no default and must be passed, even as null.
         */
        fun showLinkContent(
            manager: FragmentManager,
            title: String? = null,
            message: String? = null,
            linkText: String? = null,
            leftText: String? = null,
            onLeftClick: ((GTUIDialog) -> Unit)?,
            rightText: String? = null,
            onRightClick: ((GTUIDialog) -> Unit)?,
            displayCloseIcon: Boolean = false,
            onDismiss: ((GTUIDialog) -> Unit)? = null,
            onLinkClickAction: (() -> Unit)? = null
        ): GTUIDialog {
            val dialog = GTUIDialog()
                .setTitle(title)
                .setMessage(message)
                .setDisplayCloseIcon(displayCloseIcon)
                .setLinkContent(linkText)
                .setCancelText(leftText)
                .setOnCancelClick(onLeftClick)
                .setConfirmText(rightText)
                .setOnConfirmClick(onRightClick)
                .setOnDismiss(onDismiss)
                .setLinkClickAction(onLinkClickAction)
            manager.beginTransaction().add(dialog, "ALERT").commitAllowingStateLoss()
            return dialog
        }

        /**
         * One-button variant whose no-argument callbacks are wrapped into the dialog-taking form.
         * Passing cancelable as false stops back-press cancelling.
         */
        fun showSingleAction(
            manager: FragmentManager,
            title: String? = null,
            message: CharSequence? = null,
            rightText: String? = null,
            displayCloseIcon: Boolean = false,
            cancelable: Boolean = true,
            onRightClick: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null,
            onCloseIconClick: ((GTUIDialog) -> Unit)? = null,
            linkText: String? = null,
            onLinkClickAction: (() -> Unit)? = null
        ): GTUIDialog {
            val dialog = GTUIDialog()
                .setTitle(title)
                .setMessage(message)
                .setConfirmText(rightText)
                .setDisplayCloseIcon(displayCloseIcon)
                .setOnDismiss {
                    onDismiss?.invoke()
                }
                .setCloseIconClick(onCloseIconClick)
                .setLinkContent(linkText)
                .setLinkClickAction(onLinkClickAction)
                .setOnConfirmClick {
                    onRightClick?.invoke()
                }.setSingleActionStyle()
            dialog.setCancelable(cancelable)
            manager.beginTransaction().add(dialog, "ALERT").commitAllowingStateLoss()
            return dialog
        }
    }

}
