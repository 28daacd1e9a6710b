/*
 * Handles "AIClassNoteImagePreview" bridge messages by reading imgUrl from the JSON payload and
 * passing it to a weakly held listener for preview.
 */
package com.callaria.superclass.webview.bridge

import com.callaria.superclass.base.logger.trackD
import java.lang.ref.WeakReference
import org.json.JSONObject

class AiNoteImagePreviewObserver(view: AiNoteObserverListener) : BaseTypeBridgeObserver() {

    private var actionViewRef: WeakReference<AiNoteObserverListener>? = null

    init {
        actionViewRef = WeakReference(view)
    }

    override fun getType(): String {
        return "AIClassNoteImagePreview"
    }

    override fun onNotifyJsMessage(type: String?, data: String?) {
        data ?: return
        try {
            // getString throws when imgUrl is absent, so such a payload is only logged and no
            // preview opens.
            val imgUrl = JSONObject(data).getString("imgUrl")
            this.actionViewRef?.get()?.previewImg(imgUrl)
        } catch (e: Exception) {
            trackD("解析失败:$e")
        }
    }

}
