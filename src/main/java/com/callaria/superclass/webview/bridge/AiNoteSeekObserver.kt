/*
 * Handles "AIClassNoteSeekTime" bridge messages by passing the integer seekTime from the JSON
 * payload to a weakly held listener.
 */
package com.callaria.superclass.webview.bridge

import com.callaria.superclass.base.logger.trackD
import java.lang.ref.WeakReference
import org.json.JSONObject

class AiNoteSeekObserver(view: AiNoteObserverListener) : BaseTypeBridgeObserver() {

    private var actionViewRef: WeakReference<AiNoteObserverListener>? = null

    init {
        actionViewRef = WeakReference(view)
    }

    override fun getType(): String {
        return "AIClassNoteSeekTime"
    }

    override fun onNotifyJsMessage(type: String?, data: String?) {
        data ?: return
        try {
            // getInt throws for a missing or non-numeric value, which lands in the catch and skips
            // the seek.
            val time = JSONObject(data).getInt("seekTime")
            this.actionViewRef?.get()?.seekTime(time)
        } catch (e: Exception) {
            trackD("解析失败:$e")
        }
    }

}
