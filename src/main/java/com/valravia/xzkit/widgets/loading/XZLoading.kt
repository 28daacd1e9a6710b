/*
 * Shows a single app-wide loading dialog from static methods. The only tracked dialog is held
 * weakly in the companion. show() always dismisses the tracked dialog before it builds and shows a
 * new one, so a second show replaces the first. hide() dismisses the dialog and clears the
 * reference.
 */
package com.valravia.xzkit.widgets.loading

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valravia.xzkit.R
import com.lantelor.base.log.XZLog
import java.lang.ref.WeakReference

/**
 * 全局Loading
 */
class XZLoading private constructor() {
    companion object {
        /**
         * The weak reference stops this static field from keeping the dialog, and the context it
         * was built with, alive.
         */
        private var dialog: WeakReference<AlertDialog> = WeakReference(null)

        /**
         * 显示
         *
         * @param context 上下文
         * @param message 文本
         * @param cancelable 是否可取消
         * @param cancelCallback 取消回调，仅cancelable为true时有效
         */
        fun show(
            context: Context,
            message: String = context.getString(R.string.xzk_loading_message),
            cancelable: Boolean = false,
            cancelCallback: (() -> Unit)? = null
        ) {
            showLoading(context, message, cancelable, cancelCallback)
        }

        /**
         * 隐藏
         */
        fun hide() {
            hideLoading()
        }

        /**
         * 显示Loading
         *
         * @param context 上下文
         * @param message 文本
         * @param cancelable 能否取消
         */
        private fun showLoading(context: Context, message: String, cancelable: Boolean, cancelCallback: (() -> Unit)?) {
            // This dismisses any earlier dialog first, so at most one dialog is tracked at a time.
            hideLoading()
            AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setView(LayoutInflater.from(context).inflate(R.layout.xzk_alert_loading, null).apply {
                    findViewById<TextView>(R.id.tvLoading).text = message
                })
                .create()
                .apply {
                    // Touching outside never cancels the dialog, even when cancelable is true.
                    // Only the back key can cancel it.
                    setCanceledOnTouchOutside(false)
                    setOnCancelListener {
                        // This runs on cancel only, not on dismiss, so hide() never triggers the
                        // callback.
                        cancelCallback?.invoke()
                    }
                    show()
                }.let {
                    dialog = WeakReference(it)
                }
        }

        /**
         * 隐藏Loading
         */
        private fun hideLoading() {
            try {
                dialog.get()?.dismiss()
            } catch (e: Exception) {
                // Any failure while dismissing is logged and not thrown, so hide() is always safe
                // to call twice.
                XZLog.e("XZLoading", e)
                dialog = WeakReference(null)
            }
            // The reference is cleared whether or not the dismiss succeeded.
            dialog = WeakReference(null)
        }
    }


}
