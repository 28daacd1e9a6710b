/*
 * Binds a voice-only link-mic item: it runs the shared binding in LinkHolder, then hands the model
 * to the voice layout.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.holder

import com.baijiahulian.live.ui.flow.module.linkmic.LinkVoiceLayout
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel

class AudioHolder(private val voiceLayout: LinkVoiceLayout) : LinkHolder(voiceLayout) {

    override fun bindLink(model: FlowLinkMicModel) {
        voiceLayout.bindVoice(model)
    }
}
