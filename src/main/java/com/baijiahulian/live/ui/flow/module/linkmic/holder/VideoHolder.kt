/*
 * Binds a video link-mic item: it runs the shared binding in LinkHolder, then passes the model to
 * the video layout.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.holder

import com.baijiahulian.live.ui.flow.module.linkmic.LinkVideoLayout
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel

class VideoHolder(private val videoLayout: LinkVideoLayout) : LinkHolder(videoLayout) {

    override fun bindLink(model: FlowLinkMicModel) {
        videoLayout.bindVideo(model)
    }
}
