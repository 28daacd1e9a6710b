/*
 * Forwards cancel callbacks to a listener held only weakly, so this wrapper does not keep it
 * alive.
 */
package com.ixtavan.common_library.activity

import android.content.DialogInterface
import android.content.DialogInterface.OnCancelListener
import java.lang.ref.WeakReference

/**
 * 避免内存泄露
 */
class WeakOnCancelListener(onCancelListener: OnCancelListener) : OnCancelListener {
    private val mRef: WeakReference<OnCancelListener>

    init {
        mRef = WeakReference(onCancelListener)
    }

    override fun onCancel(dialog: DialogInterface?) {
        // After the listener is collected, get() returns null and the cancel is dropped.
        mRef.get()?.onCancel(dialog)
    }
}
