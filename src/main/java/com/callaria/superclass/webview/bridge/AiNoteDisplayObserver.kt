/*
 * On each "AIClassNoteDisplay" bridge message, asks the listener to send its note URL and ignores
 * the payload. The listener is held weakly, so messages that arrive after it is collected do
 * nothing.
 */
package com.callaria.superclass.webview.bridge

import java.lang.ref.WeakReference

class AiNoteDisplayObserver(view: AiNoteObserverListener) : BaseTypeBridgeObserver() {

    private var actionViewRef: WeakReference<AiNoteObserverListener>? = null

    init {
        actionViewRef = WeakReference(view)
    }

    override fun getType(): String {
        return "AIClassNoteDisplay"
    }

    override fun onNotifyJsMessage(type: String?, data: String?) {
        this.actionViewRef?.get()?.sendNoteUrl()
    }

}
