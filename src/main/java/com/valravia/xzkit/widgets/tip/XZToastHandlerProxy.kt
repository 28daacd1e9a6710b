/*
 * Wraps a toast's handler and forwards each message to its handleMessage. A
 * WindowManager.BadTokenException is logged and swallowed instead of crashing, other exceptions
 * still propagate, and a null wrapped handler drops messages.
 */
package com.valravia.xzkit.widgets.tip

import android.os.Handler
import android.os.Message
import android.view.WindowManager

import com.lantelor.base.log.XZLog

class XZToastHandlerProxy(handler: Handler?) : Handler() {

    private var mHandler: Handler? = null

    init {
        mHandler = handler
    }

    companion object {
        private const val TAG = "XZTipHandlerProxy"
    }

    override fun handleMessage(msg: Message) {
        try {
            mHandler?.handleMessage(msg)
        } catch (e : WindowManager.BadTokenException) {
            XZLog.e(TAG, e)
        }

    }
}
