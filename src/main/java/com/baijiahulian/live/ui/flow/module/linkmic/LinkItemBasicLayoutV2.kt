/*
 * Second tile base for a link-mic participant. It remembers the last bound model and calls
 * diffUpdateStream only on the first bind or when audio or video flags change. It observes volume
 * for its streamModel user and shows the draw-board state when that user is in the granted list.
 * Tapping it sends a like with an animation and vibration. Removing the local user's own tile
 * stops recording and publishing.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.business.view.StreamBasicLayoutV2
import com.baijiahulian.live.ui.flow.module.linkmic.like.LinkClickLikeImageView
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.baijiahulian.live.ui.logic.setLocalLikedStatus
import com.valravia.android.zenberix_basesdk.logic.triggerClickVibration

open class LinkItemBasicLayoutV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : StreamBasicLayoutV2(context, attrs, defStyleAttr) {

    var linkViewModel: FlowLinkMicViewModel? = null

    /**
     * NONE marks a tile that has not been bound yet.
     */
    var linkModel = FlowLinkMicModel(videoType = LinkViewType.NONE)
        private set

    private fun touchViewModel() {
        (context as? FragmentActivity)?.also { vContext ->
            ViewModelProviders.of(vContext).get(FlowLinkMicViewModel::class.java).also { viewModel ->
                viewModel.userVolume.observe(vContext, { volume ->
                    if (volume.userId == streamModel.userId && streamModel.userId.isNotBlank()) {
                        updateAudioChange(volume.volume)
                    }
                })
                ViewModelProviders.of(vContext).get(LiveRoomViewModel::class.java).apply {
                    this.grantDrawBoardList.observe(vContext, {
                        updateNameWithDrawBoardVis(it.contains(streamModel.userId))
                    })
                }

                linkViewModel = viewModel
            }
        }
    }

    /**
     * With a bound model of videoOn=true and audioOn=false, a new model with the same flags but
     * another userName skips diffUpdateStream, yet it is still stored.
     */
    open fun bindModel(model: FlowLinkMicModel) {
        if (linkModel.videoType == LinkViewType.NONE || linkModel.videoOn != model.videoOn
            || linkModel.audioOn != model.audioOn
        ) {
            diffUpdateStream(model)
        }
        // A copy is stored so that in-place changes to the adapter's item, such as its audioOn
        // update, do not alter the state compared here.
        linkModel = model.copy()
    }

    /**
     * Does nothing here; subclasses override it to refresh their stream.
     */
    open fun diffUpdateStream(model: FlowLinkMicModel) {
    }

    override fun initConfig() {
        touchViewModel()
    }

    /**
     * Marks the like locally and in the view model, hides the tip, then requests a like for this
     * tile's userNumber before drawing the heart at the tap point.
     */
    override fun onContainerClick(e: MotionEvent) {
        super.onContainerClick(e)
        setLocalLikedStatus(context)
        linkViewModel?.setLikedTip()
        hideLikeTip()
        linkViewModel?.requestStudentLike(linkModel.userNumber)
        LinkClickLikeImageView(context).attachLike(e.x.toInt(), e.y.toInt(), getContainerCl())
        triggerClickVibration(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the local user's own tile stops the recording and the publishing when it leaves the
        // window.
        if (linkModel.userId == linkViewModel?.currentUser?.userId) {
            linkViewModel?.detachRecord()
            linkViewModel?.mediaStopPublish()
        }
    }
}
