/*
 * Audio-only link item: it creates no video view, and bindVoice attaches audio recording for the
 * model's user.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.baijiahulian.live.ui.logic.trackFlow

class LinkVoiceLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinkItemBasicLayout(context, attrs, defStyle) {

    fun bindVoice(model: FlowLinkMicModel) {
        // Skips attaching when the view model reports this link id as not in the link; with a null
        // view model the check passes but nothing is attached.
        if (linkViewModel?.isNoInLink(model.linkId) == true) {
            trackFlow("linkBind return voice")
            return
        }
        linkViewModel?.attachAudioRecord(model.userId)
    }

    override fun generateVideoView(): View? {
        return null
    }
}
