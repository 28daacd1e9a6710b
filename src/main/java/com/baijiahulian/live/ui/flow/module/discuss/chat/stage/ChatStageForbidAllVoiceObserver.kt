/*
 * Observer for the mute-all signal: whatever Boolean arrives, it shows a centered toast on the
 * activity and then has the view apply the voice ban to its stage windows.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import androidx.fragment.app.FragmentActivity
import com.baijiahulian.live.ui.flow.util.ext.toastCenter

internal class ChatStageForbidAllVoiceObserver(private val aContext: FragmentActivity,
                                              private val view: ChatStageView) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        aContext.toastCenter("老师已开启全员静音")
        view.onForbidVoiceAll()
    }
}
