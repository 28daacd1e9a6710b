/*
 * Forwards dismiss callbacks to a listener held only weakly, so this wrapper alone does not keep
 * it alive.
 */
package com.ixtavan.common_library.activity

import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import java.lang.ref.WeakReference

/**
 * 避免内存泄露
 */
class WeakOnDismissListener(onDismissListener: OnDismissListener) : OnDismissListener {
    private val mRef: WeakReference<OnDismissListener>

    init {
        mRef = WeakReference(onDismissListener)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // After the listener is collected, get() returns null and the dismiss is dropped.
        mRef.get()?.onDismiss(dialog)
    }
}
