/*
 * Uses reflection to replace the Handler inside a Toast's mTN object with a ToastHandlerWrapper,
 * so exceptions raised while the toast handles its messages are reported rather than thrown. It
 * does this only on API 26 and above, and only when the switch is on.
 */
package com.callaria.superclass.gtui.widget.toast

import android.os.Build
import android.os.Handler
import android.widget.Toast
import com.callaria.superclass.base.rock.BaseLibRockHelper
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.Reflection

/**
 * 尝试HOOK－Toast，仅在Android 8.0(包括)以上且开关打开时生效
 */
fun trialHook(toast: Toast) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !BaseLibRockHelper.isHookFixToast()) return
    try {
        val tn = Reflection.getFieldValue(toast, "mTN")
        // 使用一个Wrapper对调用进行二次封装
        val modeHandler = Reflection.getFieldValue(tn, "mHandler") as Handler
        val handler = ToastHandlerWrapper(modeHandler)
        Reflection.setFieldValue(tn, "mHandler", handler)
    } catch (e: Exception) {
        // If any field is missing or has an unexpected type, the toast is left unchanged and the
        // failure is tracked.
        Tracker.e(e).trackToBizTable()
    }
}
