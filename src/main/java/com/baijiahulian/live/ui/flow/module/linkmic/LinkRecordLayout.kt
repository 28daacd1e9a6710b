/*
 * Shows the local user's own link-mic item and drives the recorder. Init observes audio status
 * changes for this item's userId. bindRecord points the recorder preview at this view, starts
 * publishing if needed and applies the model's audio and video flags.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.baijiahulian.live.ui.logic.trackFlow
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.wrapper.impl.LPRecorderView

class LinkRecordLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinkItemBasicLayout(context, attrs, defStyleAttr) {
    init {
        if (context is FragmentActivity) {
            // The activity is the lifecycle owner. Updates for other users, or while userId is
            // blank, are ignored.
            linkViewModel?.userAudioStatus?.observe(context) {
                if (it.userId == userId && userId.isNotBlank()) {
                    setAudioOn(it.audioOn)
                }
            }
        }

    }

    fun bindRecord(model: FlowLinkMicModel) {
        // Returns early when isNoInLink is true for the model's linkId and the model asks for
        // audio or video.
        if (this.linkViewModel?.isNoInLink(model.linkId) == true && (model.audioOn || model.videoOn)) {
            trackFlow("linkBind return recordVideo")
            return
        }

        this.linkViewModel?.also {
            it.recorder?.also { recorder ->
                val preview = recorder.preview
                // The preview is swapped only when it differs. When videoView is not an
                // LPRecorderView, such as null for voice links, the preview is left untouched.
                if (preview == null || preview != videoView) {
                    (videoView as? LPRecorderView)?.also {
                        recorder.preview = it
                        recorder.invalidVideo()
                    }
                }
                if (!recorder.isPublishing) {
                    recorder.publish()
                }

                // Video is forced off while isAppForBackground is true, even if the model has
                // video on.
                it.setRecordingAudioVideo(model.audioOn, model.videoOn && !it.isAppForBackground)
            }
        }
    }

    override fun generateVideoView(): View? {
        // Only video links get a view; voice links return null.
        return if (linkViewModel?.linkType == LPConstants.MicrollType.Video) {
            LPRecorderView(context).apply {
                setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW)
                setZOrderMediaOverlay(true)
            }
        } else {
            null
        }
    }
}
