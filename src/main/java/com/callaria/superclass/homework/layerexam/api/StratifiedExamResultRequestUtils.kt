/*
 * Sends the layer exam result and class transfer requests and reports their outcome to a
 * LoadDataListener. Both calls return at once for a null context or a finishing Activity, then
 * subscribe a BaseObserver that forwards success and failure to the listener; only the transfer
 * call may add an error toast.
 */
package com.callaria.superclass.homework.layerexam.api

import android.app.Activity
import android.content.Context

import com.callaria.superclass.homework.layerexam.bean.StratifiedExamResult
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamResultReq
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamTransferClazzReq
import com.callaria.superclass.homework.layerexam.bean.StratifiedTransferClazzData
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager

import java.lang.ref.WeakReference

object StratifiedExamResultRequestUtils {
    fun getLayerExamResult(
        context: Context?,
        request: StratifiedExamResultReq,
        listener: LoadDataListener<StratifiedExamResult>?
    ) {
        // The listener may be null; a null context skips the request entirely, so no listener
        // callback fires.
        val context = context ?: return
        if (context is Activity) {
            if (context.isFinishing) {
                return
            }
        }

        // get() runs right away here, so the transform receives the context itself.
        val activityReference = WeakReference(context)
        APIFactory.getApiService(
            LayerExamApiService::class.java
        ).getLayerExamResult(request)
            .compose(TransformHelper.observableIO2Main(activityReference.get()))
            .subscribe(object : BaseObserver<StratifiedExamResult>() {
                override fun onSuccess(data: StratifiedExamResult) {
                    super.onSuccess(data)
                    listener?.onLoadSuccess(data)
                }

                // The listener hears the failure before BaseObserver's handling, whose return
                // value is passed back unchanged.
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    listener?.onLoadFailure(e, code, msg)
                    return super.onFailure(e, msg, code)
                }
            })
    }

    fun transferClazzForLayerExam(
        context: Context?,
        request: StratifiedExamTransferClazzReq,
        listener: LoadDataListener<StratifiedTransferClazzData>?
    ) {
        val context = context ?: return
        if (context is Activity) {
            if (context.isFinishing) {
                return
            }
        }

        val activityReference = WeakReference(context)
        APIFactory.getApiService(
            LayerExamApiService::class.java
        ).transferClazzForLayerExam(request)
            .compose(TransformHelper.observableIO2Main(activityReference.get()))
            .subscribe(object : BaseObserver<StratifiedTransferClazzData>() {
                // Super runs first, then the listener receives the parsed data.
                override fun onSuccess(data: StratifiedTransferClazzData) {
                    super.onSuccess(data)
                    listener?.onLoadSuccess(data)
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // Read through the weak reference at failure time, so it can be null if the
                    // context has been garbage collected.
                    val mContext: Context? = activityReference.get()

                    // When base handling consumes the error, no toast is shown. The listener is
                    // notified before base failure handling.
                    listener?.onLoadFailure(e, code, msg)
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }

                    // No toast is shown once the context is gone.
                    if (mContext != null) {
                        ToastManager.getInstance()
                            .showToastCenter(mContext, msg, ToastManager.TOAST_TYPE.ERROR)
                    }

                    return false
                }
            })
    }

    /**
     * Callback pair for the request methods; failure passes code before msg, the reverse of
     * BaseObserver.onFailure's order.
     */
    interface LoadDataListener<T> {
        fun onLoadSuccess(data: T)

        fun onLoadFailure(e: Throwable, code: Int, msg: String)
    }
}
