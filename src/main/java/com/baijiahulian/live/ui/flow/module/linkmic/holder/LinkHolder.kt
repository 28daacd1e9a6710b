/*
 * Base RecyclerView holder for link-mic items, wrapping one item layout per row. bind fills in the
 * fields every item shares, then calls bindLink so each subclass can pass the same model to its
 * own layout type.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.holder

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.flow.module.linkmic.LinkItemBasicLayout
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel

abstract class LinkHolder(private val linkLayout: LinkItemBasicLayout) :
    RecyclerView.ViewHolder(linkLayout) {

    /**
     * Shared fields are set before bindLink runs, so a subclass layout already sees the userId,
     * name, avatar and video style of this model.
     */
    fun bind(model: FlowLinkMicModel) {
        linkLayout.userId = model.userId
        linkLayout.setUserName(model.userName)
        linkLayout.setUserAvatar(model.avatar)
        linkLayout.setVideoOnStyle(model.videoOn)
        bindLink(model)
    }

    abstract fun bindLink(model: FlowLinkMicModel)
}
