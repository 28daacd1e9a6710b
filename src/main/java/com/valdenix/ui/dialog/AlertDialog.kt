/*
 * Values reach the dialog in two ways: chained setters store them in fields and, once the content
 * view exists, also refresh the matching view. The companion helpers build an instance, chain the
 * setters and add it to a FragmentManager with commitAllowingStateLoss, so a commit after state is
 * saved does not throw. When the dialog is created, initView applies every stored value and wires
 * both buttons. Each button runs its callback and then dismisses, and every dismissal ends in the
 * overridden onDismiss.
 */
package com.valdenix.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.R

/**
 * 消息提示框的封装：
 *
 * - 标题、正文、取消按钮或者确认按钮的内容为空时，不会显示对应的控件；
 * - 单按钮模式下只显示确认按钮。
 *
 * [AlertDialog] 关闭时会通过 [onDismiss] 方法回调，用于通知外部控制层。
 *
 * [AlertDialog] 提供了链式方法设置参数，方便在程序中使用。
 */
class AlertDialog : BaseCenterDialog() {
  companion object {
    /**
     * 使用AlertDialog。
     *
     * 提供此方法是为了便于外部程序调用，方法体极简，外部也可以直接实例化AlertDialog。
     * @param cancelText 取消按钮内容文本
     * @param confirmText 确认按钮内容文本
     * @param onCancelClick 取消按钮点击事件回调
     * @param onConfirmClick 确认按钮点击事件回调
     * @param onDismiss 对话框关闭回调
     * @param isCancelable 对话框是否可以被取消
     */
    fun show(
      manager: FragmentManager,
      title: CharSequence? = null,
      message: CharSequence? = null,
      cancelText: CharSequence? = null,
      onCancelClick: ((AlertDialog) -> Unit)?,
      confirmText: CharSequence? = null,
      onConfirmClick: ((AlertDialog) -> Unit)?,
      onDismiss: ((AlertDialog) -> Unit)? = null,
      isCancelable: Boolean = false
    ): AlertDialog {
      // Chaining happens before the transaction, so every value is already in the fields when
      // onActivityCreated calls initView; isCancelable defaults to false, so a back press does not
      // close the dialog unless the caller asks.
      val alertDialog = AlertDialog()
        .setTitle(title)
        .setMessage(message)
        .setDialogCancelable(isCancelable)
        .setCancelText(cancelText)
        .setOnCancelClick(onCancelClick)
        .setConfirmText(confirmText)
        .setOnConfirmClick(onConfirmClick)
        .setOnDismiss(onDismiss)

      manager.beginTransaction()
        .add(alertDialog, "ALERT")
        .commitAllowingStateLoss()

      return alertDialog
    }

    /**
     * 弹出单按钮对话框提示。
     * @param message 提示正文
     * @param confirmAction 确认后的动作
     * @param onDismiss 对话框关闭后的动作
     */
    fun showSingleAction(
      fm: FragmentManager,
      title: CharSequence? = null,
      message: CharSequence? = null,
      confirmText: CharSequence? = null,
      confirmAction: (() -> Unit)? = null,
      onDismiss: (() -> Unit)? = null,
    ) {
      // No cancel text is set, so the cancel button is already hidden by the blank-text rule, and
      // setSingleActionStyle hides it regardless; the no-argument callbacks are wrapped so they
      // ignore the dialog argument.
      AlertDialog()
        .setTitle(title)
        .setMessage(message)
        .setConfirmText(confirmText)
        .setOnDismiss { onDismiss?.invoke() }
        .setOnConfirmClick { confirmAction?.invoke() }
        .setSingleActionStyle()
        .also {
          fm.beginTransaction()
            .add(it, "Alert-single-action")
            .commitAllowingStateLoss()
        }
    }
  }

  private var title: CharSequence? = null
  private var message: CharSequence? = null
  private var cancelText: CharSequence? = null
  private var confirmText: CharSequence? = null
  // 对话框是否可以被取消
  private var isDialogCancelable = false

  private var cancelClick: ((AlertDialog) -> Unit)? = null
  private var confirmClick: ((AlertDialog) -> Unit)? = null
  private var onDismiss: ((AlertDialog) -> Unit)? = null

  // 单按钮展示模式，开启后隐藏取消按钮
  private var singleAction: Boolean = false

  override fun getContentView(): View {
    return LayoutInflater.from(context).inflate(R.layout.dialog_alert, null, false)
  }

  /**
   * Outside touches never close this dialog, whatever the cancelable flag says.
   */
  override fun isCanceledOnTouchOutside(): Boolean = false

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // In the DialogFragment lifecycle onCreateDialog runs before this point, so mContentView is
    // initialized when initView reads it.
    setCancelable(isDialogCancelable)
    initView()
  }

  private fun initView() {
    updateTitleUi(title)
    updateMessageUi(message)
    updateCancelUi(cancelText)
    updateConfirmUi(confirmText)

    // 单按钮展示模式下隐藏取消按钮
    if (singleAction) mContentView.findViewById<TextView>(R.id.tvCancel).visible(false)
    // The click callback runs before dismiss(), so it sees the dialog still showing; dismiss()
    // then leads to onDismiss and the dismiss callback, in that order.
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
    // Null, empty and whitespace-only text all count as blank, so a title of two spaces hides the
    // view instead of showing spaces; the other update methods follow the same rule.
    if ((title == null || title.isBlank())) {
      tvTitle.visibility = View.GONE
    } else {
      tvTitle.visibility = View.VISIBLE
      tvTitle.text = title
    }
  }

  private fun updateMessageUi(message: CharSequence?) {
    val tvMessage = mContentView.findViewById<TextView>(R.id.tvMessage)
    if ((message == null || message.isBlank())) {
      tvMessage.visibility = View.GONE
    } else {
      tvMessage.visibility = View.VISIBLE
      tvMessage.text = message
    }
  }

  private fun updateCancelUi(cancelText: CharSequence?) {
    val tvCancel = mContentView.findViewById<TextView>(R.id.tvCancel)
    if (cancelText == null || cancelText.isBlank()) {
      tvCancel.visibility = View.GONE
    } else {
      tvCancel.visibility = View.VISIBLE
      tvCancel.text = cancelText
    }
  }

  private fun updateConfirmUi(confirmText: CharSequence?) {
    val tvConfirm = mContentView.findViewById<TextView>(R.id.tvConfirm)
    if (confirmText == null || confirmText.isBlank()) {
      tvConfirm.visibility = View.GONE
    } else {
      tvConfirm.visibility = View.VISIBLE
      tvConfirm.text = confirmText
    }
  }

  /**
   * Before the dialog is created only the field is set; afterwards the view is updated at once, so
   * this also changes a dialog that is already showing.
   */
  fun setTitle(title: CharSequence?): AlertDialog {
    this.title = title
    if (isContentViewCreated()) {
      updateTitleUi(title)
    }
    return this
  }

  fun setMessage(message: CharSequence?): AlertDialog {
    this.message = message
    if (isContentViewCreated()) {
      updateMessageUi(message)
    }
    return this
  }

  fun setCancelText(cancelText: CharSequence?): AlertDialog {
    this.cancelText = cancelText
    if (isContentViewCreated()) {
      updateCancelUi(cancelText)
    }
    return this
  }

  fun setConfirmText(confirmText: CharSequence?): AlertDialog {
    this.confirmText = confirmText
    if (isContentViewCreated()) {
      updateConfirmUi(confirmText)
    }
    return this
  }

  /**
   * Read only in onActivityCreated, so a change after the dialog is created has no effect.
   */
  fun setDialogCancelable(isCancelable: Boolean): AlertDialog {
    this.isDialogCancelable = isCancelable
    return this
  }

  fun setOnCancelClick(click: ((AlertDialog) -> Unit)?): AlertDialog {
    this.cancelClick = click
    return this
  }

  fun setOnConfirmClick(click: ((AlertDialog) -> Unit)?): AlertDialog {
    this.confirmClick = click
    return this
  }


  fun setOnDismiss(onDismiss: ((AlertDialog) -> Unit)?): AlertDialog {
    this.onDismiss = onDismiss
    return this
  }

  /**
   * Read only in initView, so calling it after creation does not hide the cancel button.
   */
  fun setSingleActionStyle(): AlertDialog {
    singleAction = true
    return this
  }

  /**
   * Runs after a button click, a cancel or an outside call to dismiss().
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    onDismiss?.invoke(this)
  }
}
