/*
 * Uses reflection on Toast's private mTN field and its mHandler to swap that handler for an
 * XZToastHandlerProxy, only below Android O.
 */
package com.valravia.xzkit.widgets.tip

import android.os.Build
import android.os.Handler
import android.widget.Toast

import com.lantelor.base.log.XZLog

import java.lang.reflect.Field

/**
 *  通过反射系统的 Toast：把 Toast 内部 TN 的 handler 替换为 XZToastHandlerProxy，
 *  捕获 toast 展示时抛出的 BadTokenException，只在 8.0 以下生效
 * */
class XZToastSafeHandlerHook {
    companion object {
        private const val TAG = "XZToastSafeHandlerHook"

        private var fieldTn: Field? = null
        private var fieldTnHandler: Field? = null

        /**
         * The fields are looked up once, when the companion is initialized. If the lookup fails
         * they stay null, and every later hook call does nothing.
         */
        init {
            try {
                //反射找到mTN
                fieldTn = Toast::class.java.getDeclaredField("mTN")
                fieldTn?.isAccessible = true
                //反射找到mTN.mHandler
                fieldTnHandler = fieldTn?.type?.getDeclaredField("mHandler")
                fieldTnHandler?.isAccessible = true
            } catch (e: Exception) {
                XZLog.e(TAG, e)
            }
        }

        /**
         * hook进去,使用我们自定义的handler拦截错误
         *
         * @param toast
         */
        fun safeHookNougatToastHandler(toast: Toast) {
            //仅在 8.0 以下 hook
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return
            }
            try {
                val mTN = fieldTn?.get(toast)
                val o = mTN?.let { fieldTnHandler?.get(it) }
                // Only a Handler gets wrapped. Hooking the same toast twice wraps the proxy in a
                // second proxy, since the proxy is a Handler too.
                if (o is Handler) {
                    fieldTnHandler?.set(mTN, XZToastHandlerProxy(o))
                }
            } catch (e: Exception) {
               XZLog.e(TAG, e)
            }
        }
    }
}
