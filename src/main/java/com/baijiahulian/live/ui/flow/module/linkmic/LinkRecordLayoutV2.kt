/*
 * A link-mic tile for the local user's own stream. It watches audio status updates for its user,
 * passes taps on the audio and camera icons to callbacks the caller sets, and in video link mode
 * shows the camera controls and a SurfaceView recorder preview. diffUpdateStream applies each new
 * model in order: it runs the permission check, updates the audio and video state, points the
 * recorder's preview at this tile, starts publishing if needed and switches recording audio and
 * video. When both are off it reports that the user has left the mic.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.wrapper.impl.LPRecorderView

class LinkRecordLayoutV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinkItemBasicLayoutV2(context, attrs, defStyleAttr) {

    /**
     * Set by the owner of this tile; while null, taps on the matching icon do nothing.
     */
    var audioClickListener: (() -> Unit)? = null
    var cameraClickListener: (() -> Unit)? = null

    init {
        // The context is cast to FragmentActivity to act as the lifecycle owner, so any other
        // context type throws here. Only updates whose userId equals this tile's userId, which
        // must not be blank, change the audio icon.
        linkViewModel?.userAudioStatus?.observe(context as FragmentActivity) {
            if (streamModel.userId == it.userId && streamModel.userId.isNotBlank()) {
                setAudioOn(it.audioOn)
            }
        }
        binding.streamAudioIv.safeClickListener {
            audioClickListener?.invoke()
        }
        binding.streamCameraActionIv.safeClickListener {
            cameraClickListener?.invoke()
        }

        // Camera controls, divider lines and the audio background appear only in Video link mode,
        // and the name label then shows "我".
        if (linkViewModel?.linkType == LPConstants.MicrollType.Video) {
            binding.spaceLine1.visibility = View.VISIBLE
            binding.spaceLine2.visibility = View.VISIBLE
            binding.streamCameraActionIv.visibility = View.VISIBLE
            binding.streamAudioBg.visibility = View.VISIBLE
            binding.streamNameTv.text = "我"
        }
    }

    override fun diffUpdateStream(model: FlowLinkMicModel) {
        //连麦用户在麦上收到连麦bind 跳过
        if (linkViewModel?.isNoInLink(model.linkId) == true && (model.audioOn || model.videoOn)) {
            trackFlow("linkBind return recordVideo")
            return
        }

        //连麦权限判断
        if (model.audioOn || model.videoOn) {
            linkViewModel?.notifyTeamworkMicrollPick()
        }

        setAudioOn(model.audioOn)
        setVideoOn(model.videoOn)

        linkViewModel?.also {
            val recorder = it.recorder
            // The video style is set even when there is no recorder, but the preview, publish and
            // switch steps need one.
            setVideoOnStyle(model.videoOn)
            if (recorder != null) {
                val preview = recorder.preview

                //update view
                if ((preview == null || preview != videoView) && videoView is LPRecorderView) {
                    recorder.preview = videoView as LPRecorderView?
                    recorder.invalidVideo()
                }

                //update publish
                if (!recorder.isPublishing) {
                    recorder.publish()
                }

                //update switch
                it.setRecordingAudioVideo(model.audioOn, model.videoOn)
            }
        }

        // Runs after the recorder switch, so recording is already turned off before the down or
        // end notice goes out.
        if (!model.audioOn && !model.videoOn) {
            linkViewModel?.notifyTeamworkMicrollDownOrEnd()
        }
    }

    /**
     * Video mode gets a SurfaceView-backed recorder view with setZOrderMediaOverlay(true), which
     * puts it above other surfaces; other modes return null and show no video.
     */
    override fun generateVideoView(): View? {
        return if (linkViewModel?.linkType == LPConstants.MicrollType.Video) {
            LPRecorderView(context).also {
                it.setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW)
                it.setZOrderMediaOverlay(true)
            }
        } else {
            null
        }
    }

}
