/*
 * Hosts a link-mic item that creates a full-size VodLinkVideoView only when the link type is
 * video, and returns no video view for other link types. Each diff update passes the model's user
 * number to that view, and the audio icon is hidden and narrowed at construction.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.zenberix.livecore.context.LPConstants

class LinkVodVideoLayoutV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinkItemBasicLayoutV2(context, attrs, defStyle) {

    init {
        // INVISIBLE keeps the icon in layout, and the width of 1 set below stops it from taking
        // visible room.
        binding.streamAudioIv.visibility = INVISIBLE
        val layoutParam = binding.streamAudioIv.layoutParams
        layoutParam.width = 1
        binding.streamAudioIv.layoutParams = layoutParam
    }

    override fun diffUpdateStream(model: FlowLinkMicModel) {
        when (val videoView = videoView) {
            is VodLinkVideoView -> {
                videoView.setupUserNumber(model.userNumber)
            }
        }
    }

    override fun isVideoTopAvatar(): Boolean {
        return true
    }

    override fun generateVideoView(): View? {
        return if (linkViewModel?.linkType == LPConstants.MicrollType.Video) {
            VodLinkVideoView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
        } else {
            null
        }
    }
}
