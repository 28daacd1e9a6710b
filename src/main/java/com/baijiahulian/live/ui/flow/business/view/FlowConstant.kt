/*
 * Shared timing constants in milliseconds, including the coin animator length, plus .svga
 * animation file names for the flow views.
 */
package com.baijiahulian.live.ui.flow.business.view

object FlowConstant {
    const val FLOW_LINK_SUCCESS_ANIM_DURATION = 1500L
    const val FLOW_LINK_MIC_HAND_WARE_SVG = "flow_link_waiting.svga"
    const val FLOW_LINK_MIC_VIDEO_LOADING_SVG = "flow_link_loading.svga"
    const val FLOW_LINK_QUICK_CLICK_HANDLE_DURATION = 500L
    const val FLOW_COIN_ANIM_DURATION = 2000L
}
