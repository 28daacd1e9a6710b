/*
 * Main-thread Handler that sends message 1009 to updateCountDown on a weakly held InteractCardV2.
 * Other message codes do nothing, and so does message 1009 once the view is gone.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class CheckHandler(private val viewRef: WeakReference<InteractCardV2>) :
    Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // countdown tick message
            1009 -> {
                viewRef.get()?.updateCountDown()
            }
        }
    }
}
