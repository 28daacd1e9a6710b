/*
 * Shows at most one tracked loading dialog at a time, built with the AppCompat AlertDialog builder
 * from either an inflated layout with a message or a view the caller passes in. Every show first
 * dismisses the dialog tracked so far, and hide dismisses it. The tracked dialog is held through a
 * weak reference, so the companion does not keep it alive.
 */
package com.valdenix.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.callaria.superclass.ui.R
import java.lang.ref.WeakReference

class LoadingDialog private constructor() {
  companion object {

    private fun createAndShowDialog(
        context: Context,
        cancelable: Boolean,
        cancelCallback: (() -> Unit)?,
        view: View,
        isBackgroundTransparent: Boolean
    ) {
      // The transparent flag picks NonDimDialogStyle and also clears the window background;
      // otherwise TransparentDialog is used.
      val newDialog = androidx.appcompat.app.AlertDialog.Builder(
          context,
          if (isBackgroundTransparent) R.style.NonDimDialogStyle else R.style.TransparentDialog
      )
          .setCancelable(cancelable)
          .setView(view)
          .create()
      newDialog.setCanceledOnTouchOutside(false)
      // Only a cancel, such as a back press when cancelable, triggers the callback; a dismissal
      // through hide does not.
      newDialog.setOnCancelListener {
        invokeCancelCallback(cancelCallback, it)
      }
      if (isBackgroundTransparent) {
        newDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      }
      newDialog.show()
      dialogRef = WeakReference(newDialog)
    }

    private fun invokeCancelCallback(
        cancelCallback: (() -> Unit)?,
        it: DialogInterface
    ) {
      cancelCallback?.invoke()
    }

    private var dialogRef: WeakReference<androidx.appcompat.app.AlertDialog> = WeakReference(null)

    private fun dismissDialog() {
      try {
        // If the referenced dialog was already collected, get() returns null and nothing happens;
        // any exception from dismiss is swallowed, and the reference is cleared either way.
        dialogRef.get()?.dismiss()
      } catch (e: Exception) {
        dialogRef = WeakReference(null)
      }
      dialogRef = WeakReference(null)
    }

    private fun showLoadingWithMessage(context: Context, message: CharSequence, cancelable:Boolean, cancelCallback: (() -> Unit)?, isBackgroundTransparent: Boolean) {
      dismissDialog()
      val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
      val tvLoading = view.findViewById<TextView>(R.id.tvLoading)
      tvLoading.text = message

      show(context, view, cancelable, isBackgroundTransparent, cancelCallback)
    }

    fun hide() {
      dismissDialog()
    }

    /**
     * The message overload defaults to a non-transparent background, while the view overload
     * defaults to a transparent one.
     */
    @JvmOverloads
    fun show(context: Context, message: CharSequence = context.getString(R.string.ui_v2_loading), isBackgroundTransparent: Boolean = false, cancelable: Boolean=false, cancelCallback: (() -> Unit)? = null) {
      showLoadingWithMessage(context, message, cancelable, cancelCallback, isBackgroundTransparent)
    }

    fun show(context: Context, loadingView: View, cancelable: Boolean = false, isBackgroundTransparent: Boolean=true, cancelCallback: (() -> Unit)? = null) {
      dismissDialog()
      createAndShowDialog(context, cancelable, cancelCallback, loadingView, isBackgroundTransparent)
    }
  }
}
