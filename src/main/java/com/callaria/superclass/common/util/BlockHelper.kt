/*
 * Shows confirmation dialogs for blocking or unblocking a poster and, once the user confirms,
 * sends the block request to the server. Both dialog functions call requestBlock, with isBlock set
 * to true or false. requestBlock builds a parameter map, runs the call through
 * TransformHelper.observableIO2Main and handles the result in a LoadingObserver. The cancel
 * button, a successful request and a failed request each end by calling
 * callback.onShareItemFinish. When the availability check on context fails, no dialog appears and
 * the callback is not called.
 */
package com.callaria.superclass.common.util

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.callaria.superclass.base.extensions.isFragmentActivityAvailable
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.share.ShareItemCallback
import com.callaria.superclass.common.share.api.ShareApiService
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper

fun displayBlockDialog(
    context: Context,
    blacklistedPosterNumber: String,
    pageFrom: String,
    callback: ShareItemCallback
) {
    // The cast below treats context as a FragmentActivity; if this check fails the function
    // returns without showing anything or notifying callback.
    if (context.isFragmentActivityAvailable()) {
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        GTUIDialog.showDoubleAction(
            supportFragmentManager,
            "确认拉黑该用户？",
            "你们将无法看到对方的内容。",
            "",
            "取消",
            {
                // Cancelling reports completion right away; the confirm path reports it only after
                // the request finishes.
                callback.onShareItemFinish()
            },
            "拉黑",
            {
                // Confirming does not notify callback here; requestBlock does that when the
                // request succeeds or fails.
                requestBlock(context, blacklistedPosterNumber, true, pageFrom, callback)
            }
        )
    }
}

fun displayCancelBlockDialog(
    context: Context,
    blacklistedPosterNumber: String,
    pageFrom: String,
    callback: ShareItemCallback
) {
    if (context.isFragmentActivityAvailable()) {
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        GTUIDialog.showDoubleAction(
            supportFragmentManager,
            "取消拉黑该用户？",
            "",
            "",
            "取消",
            {
                callback.onShareItemFinish()
            },
            "取消拉黑",
            {
                // Same flow as the block dialog, but isBlock is false, so the server receives 0
                // under "isBlack".
                requestBlock(context, blacklistedPosterNumber, false, pageFrom, callback)
            }
        )
    }
}

fun requestBlock(
    context: Context,
    blacklistedPosterNumber: String,
    isBlock: Boolean,
    pageFrom: String,
    callback: ShareItemCallback
) {
    val apiService = APIFactory.getApiService(ShareApiService::class.java)
    val map: MutableMap<String, Any> = mutableMapOf<String, Any>().apply {
        this["blacklistedPosterNumber"] = blacklistedPosterNumber
        // The server takes the flag as an integer under the key "isBlack": true becomes 1 and
        // false becomes 0.
        this["isBlack"] = if (isBlock) 1 else 0
        this["pageFrom"] = pageFrom
    }
    apiService.requestBlock(map)
        .compose(TransformHelper.observableIO2Main(context))
        .subscribe(object : LoadingObserver<Any>(context) {
            override fun onSuccess(data: Any?) {
                // The base handling runs first, and then the result is logged and completion is
                // reported.
                super.onSuccess(data)
                MyLogger.d("requestBlock onSuccess data: $data")
                callback.onShareItemFinish()
            }

            // The toast and callback run before the base handling, so the caller is notified
            // whatever super returns; when super returns false, code is also passed to the
            // overload check and false is returned.
            override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                MyLogger.e("requestBlock onFailure e: $e, msg: $msg, code: $code")
                GTUIToastManager.showToast(msg)
                callback.onShareItemFinish()
                if (!super.onFailure(e, msg, code)) {
                    ServerResponseHelper.isServerOverLoad(code, context)
                    return false
                }
                return true
            }
        })
}
