/*
 * Forwards show callbacks to a listener held only weakly, so this wrapper does not keep it alive.
 */
package com.ixtavan.common_library.activity

import android.content.DialogInterface
import java.lang.ref.WeakReference

/**
 * 避免内存泄露
 */
class WeakOnShowListener(onShowListener: DialogInterface.OnShowListener) : DialogInterface.OnShowListener {
    private val mRef: WeakReference<DialogInterface.OnShowListener>

    init {
        mRef = WeakReference(onShowListener)
    }

    override fun onShow(dialog: DialogInterface?) {
        // After collection get() returns null and the show is dropped.
        mRef.get()?.onShow(dialog)
    }
}
