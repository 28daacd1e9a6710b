/*
 * Forwards each message to the wrapped Handler and reports any RuntimeException it throws instead
 * of letting it escape handleMessage.
 */
package com.callaria.superclass.gtui.widget.toast

import android.os.Handler
import android.os.Message
import com.callaria.superclass.base.utils.BuglyUtil

/**
 * 包装Toast内部的Handler，捕获并上报消息处理中的运行时异常
 */
internal class ToastHandlerWrapper(private val delegate: Handler) : Handler() {
    override fun handleMessage(msg: Message) {
        try {
            delegate.handleMessage(msg)
        } catch (e: RuntimeException) {
            BuglyUtil.postCatchedException(e)
        }
    }
}
