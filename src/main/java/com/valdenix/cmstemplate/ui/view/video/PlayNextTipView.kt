/*
 * An overlay for a video player that names the next video and signals when playback is near its
 * end. Player events arrive through onComponentEvent. A progress event calls preFinishListener
 * once when the position comes within 5 of the duration. Callers then use showNextTip to set the
 * title and show the overlay. A started or completed status hides the overlay, clears the next
 * video and re-arms the one-shot flag. A layout event switches the content container between
 * normal and compact margins.
 */
package com.valdenix.cmstemplate.ui.view.video

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.cmstemplate.data.VideoFileItemUiState
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.component.impl.IComponentEvent
import com.callaria.superclass.config.VideoPlayerStatus
import com.callaria.superclass.listeners.PlayerStatusGetter
import com.callaria.superclass.videoplayer.databinding.VideoComponentCustomPlayNextBinding

class PlayNextTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IComponentEvent {

    private val binding =
        VideoComponentCustomPlayNextBinding.inflate(LayoutInflater.from(context), this)

    /**
     * 即将播放完成时回调
     */
    var preFinishListener: (() -> Unit)? = null

    /**
     * A one-shot guard: preFinishListener fires at most once until a started or completed status
     * clears it.
     */
    private var tipShown = false
    private var playerStatusGetter: PlayerStatusGetter? = null

    /**
     * Set by showNextTip and cleared when the player reports started or completed.
     */
    var nextPlayVideo: VideoFileItemUiState? = null

    /**
     * The two margin pairs for the two layouts. The End values are applied as the bottom margin.
     */
    private val marginStartNormal = 16.dp
    private val marginEndNormal = 48.dp
    private val marginStartCompact = 40.dp
    private val marginEndCompact = 86.dp

    init {
        binding.ivClose.setOnClickListener {
            gone()
        }
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The overlay starts hidden and becomes visible only through showNextTip.
        gone()
    }

    override fun bindStateGetter(stateGetter: PlayerStatusGetter) {
        playerStatusGetter = stateGetter
    }

    override fun destroy() {}
    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {
        when (eventCode) {
            // 根据 int_data 切换边距
            1013 -> {
                // An int_data of 0 selects compact margins (40dp start, 86dp bottom). Any other
                // value, such as 1, gives 16dp start and 48dp bottom.
                val compact = bundle.getInt("int_data") == 0
                binding.llContainer.updateMargin(
                    if (compact) marginStartCompact else marginStartNormal,
                    bottom = if (compact) marginEndCompact else marginEndNormal
                )
            }

            // 播放器状态变化
            -99031 -> {
                // Any other status leaves the overlay and its state unchanged.
                when (bundle.getSerializable("serializable_data")) {
                    VideoPlayerStatus.STATE_STARTED, VideoPlayerStatus.STATE_PLAYBACK_COMPLETED -> {
                        gone()
                        // Clearing the flag lets the next playback fire preFinishListener again.
                        tipShown = false
                        nextPlayVideo = null
                    }
                }
            }

            // 播放进度
            -99019,
            1018 -> {
                // int_arg1 is the position and int_arg2 the duration. A non-positive duration
                // hides the overlay but leaves tipShown as it is.
                val duration = bundle.getInt("int_arg2");
                if (duration <= 0) {
                    gone()
                    return
                }
                // With a duration of 300, the listener fires the first time the position reaches
                // 295. Later progress events do nothing until the flag is reset.
                if (!tipShown && bundle.getInt("int_arg1") + 5 >= duration) {
                    tipShown = true
                    preFinishListener?.invoke()
                }
            }
        }
    }

    /**
     * This does not touch tipShown. The title is prefixed with a fixed Chinese label meaning
     * "about to play".
     */
    fun showNextTip(nextVideo: VideoFileItemUiState) {
        nextPlayVideo = nextVideo
        visible()
        binding.tvContent.text = "即将播放${nextVideo.videoTitle}"
    }
}
