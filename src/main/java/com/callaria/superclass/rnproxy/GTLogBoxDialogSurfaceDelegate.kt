package com.callaria.superclass.rnproxy

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import com.facebook.react.common.SurfaceDelegate
import com.facebook.react.devsupport.DevSupportManager

/**
 * Shows the LogBox surface in a dialog over the current activity. Showing is skipped, instead of
 * failing, when there is no activity or it is finishing or destroyed.
 */
class GTLogBoxDialogSurfaceDelegate(private val devSupportManager: DevSupportManager) : SurfaceDelegate {
    private var reactRootView: View? = null
    private var dialog: Dialog? = null

    override fun createContentView(appKey: String) {
        // The root view is made once and kept until destroyContentView.
        if (reactRootView == null) {
            reactRootView = devSupportManager.createRootView(appKey)
        }
    }

    override fun isContentViewReady(): Boolean = reactRootView != null

    override fun destroyContentView() {
        reactRootView?.let { devSupportManager.destroyRootView(it) }
        reactRootView = null
    }

    override fun show() {
        val rootView = reactRootView
        if (isShowing() || rootView == null) {
            return
        }
        val activity = devSupportManager.currentActivity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // A root view kept from an earlier dialog must leave it before joining the new one.
        (rootView.parent as? ViewGroup)?.removeView(rootView)
        dialog = Dialog(activity).apply {
            setContentView(rootView)
            show()
        }
    }

    override fun hide() {
        if (!isShowing()) {
            return
        }
        dialog?.dismiss()
        reactRootView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        dialog = null
    }

    override fun isShowing(): Boolean = dialog?.isShowing == true
}
