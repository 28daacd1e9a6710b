/*
 * Dialog that wraps every cancel, dismiss and show listener given to its setters in a wrapper
 * holding the listener only weakly, then hands that wrapper to the base Dialog; a null listener
 * stays null.
 */
package com.ixtavan.common_library.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

/**
 * 可避免内存泄漏的 Dialog 配置
 */
open class WeakDialog : Dialog {
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(
        context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    /**
     * The caller must keep its own strong reference to the listener, or it may be collected and
     * the callback skipped.
     */
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        super.setOnCancelListener(listener?.let { WeakOnCancelListener(it) })
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener?.let { WeakOnDismissListener(it) })
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        super.setOnShowListener(listener?.let { WeakOnShowListener(it) })
    }
}
