/*
 * Shows the loading view while the live course loads, and if loadSuccess does not arrive within
 * ten seconds of startLoad, it shows the load-failed dialog. The timeout is a single Runnable on a
 * main-thread Handler: startLoad re-arms it, while loadSuccess and errorWithHandleCallback cancel
 * it. The Context passed in is cast to both ILoadingView and FragmentActivity, so it must be both.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.ixtavan.common_library.base.loading.ILoadingView
import com.ixtavan.common_library.utils.XLog
import androidx.fragment.app.FragmentActivity
import com.ixtavan.common_library.widget.dialog.CommonDialogV2
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @desc 上课中加载状态UI管理
 */
class LiveCourseStartLoadChecker(private val mContext: Context) {

    private val TAG = "LiveCourseStartLoadChecker"

    /**
     * Cast at construction, so a Context that is not an ILoadingView fails here.
     */
    private val mILoadingView = mContext as ILoadingView

    private val mHandler: Handler = Handler(Looper.getMainLooper())

    private var mLoadFailedDialog: CommonDialogV2? = null


    fun startLoad() {
        XLog.d(TAG, "startLoad")
        mILoadingView.showLoading()
        // Removing first means repeated startLoad calls restart the ten-second window instead of
        // stacking timeouts.
        mHandler.removeCallbacks(mRunnable)
        mHandler.postDelayed(mRunnable, 1000 * 10)
    }


    fun loadSuccess() {
        XLog.d(TAG, "loadSuccess")
        mHandler.removeCallbacks(mRunnable)
        // Also closes a failed dialog that is already on screen when a later load succeeds.
        mLoadFailedDialog?.dismiss()
        mILoadingView.hideAllView()
    }


    /**
     * A load error: the timeout is dropped and callback runs to recover (refreshPlayer restarts the
     * timeout).
     */
    fun errorWithHandleCallback(callback: () -> Unit) {
        XLog.d(TAG, "errorWithHandleCallback")
        mHandler.removeCallbacks(mRunnable)
        callback()
    }

    /**
     * Starts a new load window and refreshes the live course from its last record.
     */
    fun refreshPlayer(lifecycleScope: LifecycleCoroutineScope, manager: LiveCourseManager) {
        XLog.d(TAG, "refreshPlayer")
        startLoad()
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "refreshPlayer error ${throwable.message}")
        }) {
            // Runs on IO after the timeout has been armed; if refresh throws, the error is only
            // logged and the timeout still shows the dialog.
            manager.refresh(manager.mLiveCourseRecordManager.getLastInteractRecord())
        }
    }

    private val mRunnable: Runnable = Runnable {
        XLog.d(TAG, "mRunnable -> showLoadFailedDialog")
        showLoadFailedDialog()
    }

    fun showLoadFailedDialog() {
        mLoadFailedDialog = LiveCourseDialogHelper.getLoadFailedDialog(mContext as FragmentActivity)
        // The dialog is shown only when the helper returns one that is not already showing.
        if (mLoadFailedDialog != null && mLoadFailedDialog!!.isShown().not()) {
            mLoadFailedDialog?.show(mContext as FragmentActivity)
        }

    }


}
