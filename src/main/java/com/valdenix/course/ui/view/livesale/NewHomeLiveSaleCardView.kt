/*
 * Shows a live-sale room card and, while the room is live, a muted stream preview on top of it.
 * bind fills the texts, avatar and cover from liveDataVO, compares the clock with the start time,
 * and then plays or releases the preview; onAttachedToWindow and onDetachedFromWindow replay or
 * release it so that only attached views hold a player. playRoom creates at most one
 * LiveSaleVideoPlayerView, reuses it across binds, and its room-state callback toggles the cover.
 * Clicks on the card and on the preview both go through onRoomClick.
 */
package com.valdenix.course.ui.view.livesale

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valdenix.course.R
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.NewLayoutHomeLiveSaleCardBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.liveSaleCardClick
import com.valdenix.course.statistic.liveSaleCardShow
import com.valdenix.course.ui.view.video.LiveSaleVideoPlayerView
import com.valdenix.coursedata.api.model.LiveCardVO
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.logic.navigationToLiveSaleActivity
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.ui.toast.ToastManager
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zenberix.live_sale.Constants

/**
 * The live-sale card of the new home list (HOME_LIVE_SALE_CARD when userNewHomeList): the room's
 * cover, the streamer's avatar, title and collection title. Once the start time has passed the
 * "living" badge shows and the room's stream plays muted over the cover (the cover comes back
 * until the first frame). A click opens the live room. The player is released when the view
 * leaves the window.
 */
class NewHomeLiveSaleCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), HomepageViewProxy {

    private val binding = NewLayoutHomeLiveSaleCardBinding.inflate(LayoutInflater.from(context), this, true)
    private var cardData = LiveCardVO()
    /**
     * Non-null only between playRoom and releaseRoom; the one player instance this card holds.
     */
    private var playerView: LiveSaleVideoPlayerView? = null
    private var position = 0
    /**
     * Kept from the last bind so that re-attaching can resume play without a new bind.
     */
    private var isLiving = false
    /**
     * Created on the first living badge and reused for later decodes.
     */
    private val parser: SVGAParser by lazy { SVGAParser(context) }

    init {
        binding.root.setOnClickListener { view ->
            val fastClickKey = com.callaria.superclass.ktx.R.id.fastClickKey
            // The tag holds the last accepted click time; with no tag it counts as 0, so the first
            // click always passes.
            val lastClickTime = (view.getTag(fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                onRoomClick()
                view.setTag(fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun onRoomClick() {
        // The click is reported before the room check, so clicks on a room without an id are
        // counted too.
        liveSaleCardClick(cardData.liveDataVO)
        val liveData = cardData.liveDataVO
        if (liveData.roomId.isNotBlank()) {
            context.navigationToLiveSaleActivity(liveData, pageSource = "5311152778602496")
        } else {
            ToastManager.getInstance().showToast(context, "没有找到相关直播")
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        if (moduleInfo.recommendCardData.cardCode == WaterFallEnum.NONE) return
        position = moduleInfo.realItemPosition
        cardData = moduleInfo.recommendCardData.cardData.liveCardVO
        val liveData = cardData.liveDataVO
        binding.tvTitle.text = liveData.subject
        binding.tvDesBottom.text = liveData.liveCollectTitle
        // A blank avatar clears the icon, so a reused view does not keep the previous streamer's
        // face.
        if (liveData.avatarUrl.isNotBlank()) {
            liveData.avatarUrl.loadImageDrawable(context) { drawable ->
                drawable?.let { binding.ivIcon.setImageDrawable(it) }
            }
        } else {
            binding.ivIcon.setImageDrawable(null)
        }
        // The cover is shown first, and only the player's live state hides it again.
        displayCover()
        // Living once the wall clock passes startTime: a start 1000 ms ago gives true, one still
        // ahead gives false.
        isLiving = System.currentTimeMillis() > liveData.startTime
        setLivingBadge(isLiving)
        // A detached view does not start playing here; onAttachedToWindow starts it later.
        // Otherwise any player from an earlier bind is released.
        if (isLiving && liveData.roomId.isNotBlank() && isAttachedToWindow) {
            playRoom()
        } else {
            releaseRoom()
        }
    }

    private fun displayCover() {
        val placeholder = ContextCompat.getDrawable(context, R.drawable.default_pic_home_live_sale_card_view)
        val cover = cardData.liveDataVO.coverUrl
        if (cover.isBlank()) {
            binding.ivCover.setImageDrawable(placeholder)
        } else {
            // Cleared before loading so the previous room's cover is not shown meanwhile; a failed
            // load falls back to the placeholder.
            binding.ivCover.setImageDrawable(null)
            cover.loadImageDrawable(context) { binding.ivCover.setImageDrawable(it ?: placeholder) }
        }
        binding.ivCover.visible()
    }

    private fun setLivingBadge(living: Boolean) {
        if (living) {
            // The badge becomes visible only after the animation decodes; onError leaves the badge
            // unchanged.
            parser.decodeFromAssets("user_lesson_living.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.llLiveSaleLive.visible()
                    binding.svgView.setImageDrawable(SVGADrawable(videoItem))
                    binding.svgView.startAnimation()
                }

                override fun onError() {}
            })
        } else {
            binding.llLiveSaleLive.gone()
            if (binding.svgView.isAnimating) binding.svgView.stopAnimation()
        }
    }

    private fun playRoom() {
        // The container is emptied before the first player is added, so it holds at most one
        // player.
        val player = playerView ?: LiveSaleVideoPlayerView(context).also { view ->
            view.setLiveClickCallback { onRoomClick() }
            binding.liveVideoContainer.removeAllViews()
            binding.liveVideoContainer.addView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            playerView = view
        }
        // The same stream url keeps the player running; a new url restarts it and reports the
        // not-started state first.
        player.bindRoomParam(cardData.liveDataVO) { state ->
            // Only the live picture hides the cover.
            binding.ivCover.visible(state != Constants.RoomState.LIVE_ING.value)
        }
    }

    private fun releaseRoom() {
        playerView?.release()
        // Dropping the reference makes the next playRoom create and insert a fresh player.
        playerView = null
        binding.liveVideoContainer.removeAllViews()
        binding.ivCover.visible()
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        // The exposure report reads cardData when it fires, so it reflects the latest bind.
        HomePageExposeLogic(
            view = this,
            subjectId = subjectId,
            obtainPosition = { position },
            moduleCode = moduleCode,
            exposeCallback = { liveSaleCardShow(cardData.liveDataVO) }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The live state is not checked against the clock again here; the value from the last bind
        // is used.
        if (isLiving && cardData.liveDataVO.roomId.isNotBlank()) playRoom()
    }

    override fun onDetachedFromWindow() {
        // The player is destroyed on every detach, and the badge animation is stopped too.
        releaseRoom()
        if (binding.svgView.isAnimating) binding.svgView.stopAnimation()
        super.onDetachedFromWindow()
    }
}
