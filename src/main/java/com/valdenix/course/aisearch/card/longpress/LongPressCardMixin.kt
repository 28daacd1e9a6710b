/*
 * Wires long-press handling onto card views: each instance builds one LongPressOperationManager
 * and hands it to its LongPressHandler. Every view registered through either setupLongPress
 * overload therefore reports to the same popup owner, and destroy tears both down.
 */
package com.valdenix.course.aisearch.card.longpress

import android.content.Context
import android.view.View
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo

/**
 * Card Longpress operation content
 */
class LongPressCardMixin(
    private val context: Context
) {

    private val operationManager = LongPressOperationManager(context)
    private val handler = LongPressHandler(context, operationManager)

    /**
     * 对view设置长按监听
     */
    fun setupLongPress(view: View, moduleInfo: AISearchModuleInfo) {
        handler.setLongPressListener(view, moduleInfo)
    }

    /**
     * 对一组view设置长按监听
     */
    fun setupLongPress(views: List<View>, moduleInfo: AISearchModuleInfo) {
        // Each view gets its own touch listener, but all of them share the handler's gesture
        // flags, and every press carries the same moduleInfo.
        views.forEach { view ->
            handler.setLongPressListener(view, moduleInfo)
        }
    }

    fun destroy() {
        handler.destroy()
    }
}
