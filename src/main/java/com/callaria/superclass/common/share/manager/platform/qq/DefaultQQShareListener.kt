/*
 * Adapts the Tencent SDK's UI callbacks. Each callback is forwarded to the optional
 * QQPlatform.ShareListener, and cancel and completion also show a centered toast.
 */
package com.callaria.superclass.common.share.manager.platform.qq

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.callaria.superclass.common.share.manager.platform.QQPlatform
import com.callaria.superclass.share.R
import com.callaria.superclass.ui.toast.ToastManager
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.UiError

class DefaultQQShareListener(
    val context: Context,
    val listener: QQPlatform.ShareListener? = null
) : DefaultUiListener() {
    override fun onCancel() {
        super.onCancel()
        listener?.onCancel()
        // Posting to the main looper lets the toast be shown from whatever thread delivers the
        // callback. It runs after the forwarded listener call has returned.
        Handler(Looper.getMainLooper()).post { ToastManager.getInstance().showToastCenter(context,R.string.share_cancel,
            ToastManager.TOAST_TYPE.ERROR) }
    }

    /**
     * Warnings and errors are only forwarded, with no toast.
     */
    override fun onWarning(code: Int) {
        super.onWarning(code)
        listener?.onWarning(code)
    }

    override fun onError(e: UiError) {
        super.onError(e)
        listener?.onError(e)
    }

    override fun onComplete(response: Any) {
        super.onComplete(response)
        listener?.onComplete(response)
        Handler(Looper.getMainLooper()).post { ToastManager.getInstance().showToastCenter(context,R.string.share_success,
            ToastManager.TOAST_TYPE.DONE) }
    }
}
