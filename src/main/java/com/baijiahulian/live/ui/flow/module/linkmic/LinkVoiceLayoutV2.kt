/*
 * Audio-only link item whose audio icon follows the shared userAudioStatus and forwards icon
 * clicks to audioClickListener. On a diff update for the current user, it pushes that user's audio
 * state to the view model and shows the audio background and divider.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix_basesdk.util.safeClickListener

class LinkVoiceLayoutV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinkItemBasicLayoutV2(context, attrs, defStyle) {

    var audioClickListener: (() -> Unit)? = null

    init {
        linkViewModel?.userAudioStatus?.observe(context as FragmentActivity, Observer { status ->
            if (status.userId == streamModel.userId && streamModel.userId.isNotBlank()) {
                setAudioOn(status.audioOn)
            }
        })
        binding.streamAudioIv.safeClickListener {
            audioClickListener?.invoke()
        }
    }

    override fun diffUpdateStream(model: FlowLinkMicModel) {
        if (model.userId == linkViewModel?.currentUser?.userId) {
            // 不在当前连麦中且音频开启时直接返回
            if (linkViewModel?.isNoInLink(model.linkId) == true && model.audioOn) {
                trackFlow("linkBind return voice")
                return
            }
            // Reached when the user is in the link or audio is off, so switching audio off is
            // still forwarded while out of the link.
            linkViewModel?.changeAudio(model.userId, model.audioOn)
            binding.spaceLine1.visibility = View.VISIBLE
            binding.streamAudioBg.visibility = View.VISIBLE
        }
    }

    override fun generateVideoView(): View? {
        return null
    }
}
