package com.callaria.superclass.components.modal

import android.os.Build
import com.chuanglan.shanyan_sdk.c1_2
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.modal.ReactModalHostView

class GTReactModalHostView(reactContext: ThemedReactContext) : ReactModalHostView(reactContext) {
    /**
     * Helper method to execute actions on UI thread safely
     */
    private fun runOnUiThreadSafely(action: () -> Unit) {
        // Off the UI thread the action is posted, so the super call runs later, not before this
        // method returns.
        if (UiThreadUtil.isOnUiThread()) {
            action()
        } else {
            UiThreadUtil.runOnUiThread { action() }
        }
    }

    override fun onDetachedFromWindow() {
        runOnUiThreadSafely {
            // Ensure Dialog is dismissed before view is detached
            val dialog = dialog
            // Dismiss is skipped unless the dialog is showing and its decor view is still
            // attached.
            if (dialog?.isShowing == true && dialog.window?.decorView?.isAttachedToWindow == true) {
                dialog.dismiss()
            }
            super.onDetachedFromWindow()
        }
    }

    override fun onDropInstance() {
        runOnUiThreadSafely {
            // Ensure Dialog is dismissed before instance is dropped
            val dialog = dialog
            if (dialog?.isShowing == true && dialog.window?.decorView?.isAttachedToWindow == true) {
                dialog.dismiss()
            }
            super.onDropInstance()
        }
    }

    override fun showOrUpdate() {
        runOnUiThreadSafely {
            // Runs first so the dialog exists before its window attributes are adjusted.
            super.showOrUpdate()
            val dialog = dialog
            if (dialog != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 确保 dialog.window 或 dialog.window.decorView 不为空并且已经 attach
                val window = dialog.window
                if (window != null && window.decorView.isAttachedToWindow) {
                    val attributes = window.attributes
                    // The attributes are changed on a copy and assigned back so the window applies
                    // them.
                    c1_2.a(attributes, 1)
                    window.attributes = attributes
                }
            }
        }
    }

    /**
     * Host destruction is handled like dropping the instance
     */
    override fun onHostDestroy() {
        // Does not call the super method. Host destruction goes through the same dismiss-then-drop
        // path.
        onDropInstance()
    }
}
