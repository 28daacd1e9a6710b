/*
 * Keeps one full-screen React Native backpack dialog at a time and tracks whether it is open.
 * show() refuses to open during class, sets the shared showing flag and adds the fragment under
 * the tag that close() later uses to remove it. When class starts while the dialog is open,
 * closeOnClazzStatusChange() shows a toast, sets pendingClose and schedules a close three seconds
 * later on the main-thread handler. Page events from the React Native side can cancel that timer
 * or ask for the deferred close at once. destroy() drops whatever is still queued on the handler.
 */
package com.callaria.superclass.backpack

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProviders
import com.callaria.superclass.RNDialogFragment
import com.callaria.superclass.backpack.manager.FragmentDropViewModel
import com.callaria.superclass.base.extensions.toJson
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.helper.DialogHelper
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.R
import com.callaria.superclass.ui.toast.ToastManager
import com.zenberix.livecore.models.type.ClazzStatusType

object BackPackDialogManager {

    /**
     * Runs on the main looper, so delayed closes touch fragments on the UI thread; both destroy()
     * and event 1 clear every callback queued here.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var showing: Boolean = false
    /**
     * Set only by closeOnClazzStatusChange() and cleared by close(); it outlives a cancelled
     * timer, so event 2 can still perform the deferred close.
     */
    private var pendingClose: Boolean = false

    private fun closeDelayed(context: Context?) {
        close(context)
    }

    /**
     * Both flags are reset even when context is null; only the fragment removal by tag is skipped.
     */
    fun close(context: Context?) {
        showing = false
        pendingClose = false
        context?.let { DialogHelper.closeDialogFragments(it, "BACKPACK_RN_DIALOG_FRAGMENT") }
    }

    fun closeOnClazzStatusChange(context: Context?) {
        // Nothing is scheduled unless the dialog is known to be open, so a class start with no
        // backpack showing does nothing.
        if (showing) {
            ToastManager.getInstance().showToastCenter(context, "老师已开始上课\n3秒后关闭当前窗口哦")
            pendingClose = true
            // Closes after 3000 ms with the same context that was passed in.
            handler.postDelayed({ closeDelayed(context) }, 3000)
        }
    }

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
    }

    fun isShow(): Boolean {
        return showing
    }

    /**
     * Event 1.0 cancels the pending timer but leaves pendingClose set; a later 2.0 closes at once
     * only if a close was pending.
     */
    fun receiveRNBackpackPageEvent(context: Context?, event: Double) {
        if (event == 1.0) {
            handler.removeCallbacksAndMessages(null)
        }
        if (event == 2.0 && pendingClose) {
            close(context)
        }
    }

    fun setShow(show: Boolean) {
        showing = show
    }

    fun show(context: FragmentActivity, propsGuide: Map<String, Any?>?) {
        Tracker.d("点击背包")
            .withMap(LiveReportHelper.generateCommonParams())
            .track("15887204252411904")

        // Scoped to the activity, so this is the same instance whose status the live action
        // observer updates on each class status change.
        val dropViewModel = ViewModelProviders.of(context).get(FragmentDropViewModel::class.java)
        // Opening is blocked for OnClazz and ContinueClazz; showing stays unchanged.
        if (dropViewModel.status == ClazzStatusType.OnClazz || dropViewModel.status == ClazzStatusType.ContinueClazz) {
            ToastManager.getInstance().showToastCenter(context, "要专心听课呀～上课期间先别打开背包哦！")
            return
        }

        // Set before the fragment is added, so isShow() is already true while the transaction is
        // pending.
        showing = true
        val bundle = Bundle()
        bundle.putLong("startTime", System.currentTimeMillis())
        bundle.putString("targetName", "LiveBackpackMainView")
        bundle.putString("from", "Native")
        bundle.putBoolean("interceptBackPress", true)
        // Without a guide map the key is stored as null rather than left out.
        bundle.putString("staticPropPackConfig", if (propsGuide != null) propsGuide.toJson() else null)
        val rnDialogFragment = RNDialogFragment.newInstance("MyReactNativeApp", bundle)
        rnDialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogWithoutAnimation)

        Tracker.d("背包弹窗出现")
            .withMap(LiveReportHelper.generateCommonParams())
            .track("15887291619305472")

        // Clears showing when the fragment is finally destroyed, but not when it is recreated for
        // a configuration change such as rotation.
        rnDialogFragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && rnDialogFragment.activity?.isChangingConfigurations != true) {
                showing = false
            }
        })
        // This tag must match the one close() passes to DialogHelper.
        rnDialogFragment.show(context.supportFragmentManager, "BACKPACK_RN_DIALOG_FRAGMENT")
        rnDialogFragment.dialog?.setOnDismissListener { dialog ->
            run {
                onDialogDismiss(dialog)
            }
        }
    }

    /**
     * Dismissing the dialog only clears the flag; pendingClose and queued callbacks stay as they
     * are.
     */
    private fun onDialogDismiss(dialog: DialogInterface) {
        showing = false
    }
}
