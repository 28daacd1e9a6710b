/*
 * Tracks at most one toast and one loading dialog and fills both with GTUI content views. Toasts
 * are built on the application context, receive their view through showView, and are held only by
 * a weak reference, so cancelToast does nothing once the toast has been collected. The loading
 * dialog is an AlertDialog wrapped around a GTUIToastDialogView with a spinning icon.
 * showLoadingDialog dismisses any earlier dialog first, and dismissLoadingDialog clears the
 * reference whether or not the dismiss ran.
 */
package com.callaria.superclass.gtui.widget.toast

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.compat.toast.AppCompatToast
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ui.R
import java.lang.ref.WeakReference

object GTUIToastManager {

    /**
     * A weak reference, so this object does not keep a finished toast alive. showView reads the
     * toast back from here, so this must be set before showView is called.
     */
    private var toastRef = WeakReference<Toast>(null)
    private var loadingDialogRef: WeakReference<AlertDialog>? = null
    private fun createDialogView(
        text: String = "",
        @StringRes textResId: Int = 0,
        @DrawableRes iconResId: Int = 0,
        context: Context = IAppContext.application
    ): GTUIToastDialogView {
        // showLoadingDialog passes its caller's context; the application default applies only when
        // none is given.
        return GTUIToastDialogView(context).apply { setContent(text, textResId, iconResId) }
    }

    private fun createToast(): Toast {
        return Toast(IAppContext.application).also { trialHook(it) }
    }

    private fun createToastView(
        text: String = "",
        @StringRes textResId: Int = 0,
        @DrawableRes iconResId: Int = 0
    ): GTUIToastView {
        return GTUIToastView(IAppContext.application).apply { setContent(text, textResId, iconResId) }
    }

    /**
     * 取消Toast
     */
    fun cancelToast() {
        toastRef.get()?.cancel()
    }

    fun onDestroy() {
        cancelToast()
    }

    /**
     * 显示 加载动画弹窗
     */
    @JvmStatic
    fun showLoadingDialog(context: Context, msg: String = "加载中...") {
        // Clears the previous dialog first, so only the newest one is tracked.
        dismissLoadingDialog()
        val loadingView = createDialogView(msg, 0, R.drawable.gtui_toast_loading, context)
        // The dialog is not cancelable, so it stays up until dismissLoadingDialog is called.
        val dialog = AlertDialog.Builder(context, R.style.TransparentDialog)
            .setView(loadingView)
            .setCancelable(false)
            .create()
        loadingDialogRef = WeakReference(dialog)
        dialog.show()
    }

    @JvmStatic
    fun dismissLoadingDialog() {
        val dialog = loadingDialogRef?.get()
        try {
            // Dismisses only a dialog that is still showing and whose window decor view is
            // attached. Any exception is printed and swallowed, and the reference is cleared
            // either way.
            if (dialog != null && dialog.isShowing) {
                val decorView = dialog.window?.decorView
                if (decorView?.isAttachedToWindow == true) {
                    dialog.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadingDialogRef = null
    }

    /**
     *  显示 一个文本 toast
     *  @param text
     *  @param duration
     *  @param gravity
     */
    @JvmOverloads
    fun showToast(text: String = "", duration: Int = Toast.LENGTH_SHORT, gravity: Int = Gravity.CENTER) {
        // Blank text shows nothing and leaves any current toast in place.
        if (text.isBlank()) return
        cancelToast()
        val toast = createToast()
        toastRef = WeakReference(toast)
        toast.duration = duration
        // Any gravity other than CENTER is treated as bottom, offset upward by getDp(70).
        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0)
        } else {
            toast.setGravity(Gravity.BOTTOM, 0, getDp(70))
        }
        showView(createToastView(text, 0, 0))
    }

    private fun showView(view: View) {
        // If the toast has already been collected, nothing is shown.
        toastRef.get()?.apply {
            setView(view)
            AppCompatToast.show(this)
        }
    }

    /**
     * 温和提示显示 加载动画
     */
    fun showLoading() {
        // Shows the icon variant of GTUIToastView, centered, with the toast's default duration.
        val toast = createToast()
        toastRef = WeakReference(toast)
        toast.setGravity(Gravity.CENTER, 0, 0)
        showView(createToastView("加载中...", 0, R.drawable.gtui_toast_loading))
    }
}
