/*
 * Renders one community post as a home-feed card (title, author, cover, like count, tags, video
 * badge), opens it on tap, toggles likes, and reports show, click and like analytics. bind()
 * copies the post from a HomeModuleInfo into fields and views. Cover sizing is posted until after
 * layout so the measured width is known. Like taps go through requestLikeFeed, which either sends
 * the request or opens login and leaves the like to the SignInEvent handler. EventBus registration
 * follows window attach and detach, so only attached cards receive like, login and refresh events,
 * and initView must run before any show tracking happens.
 */
package com.valdenix.course.ui.view.bff.feed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.getPageLastSelectedTab
import com.valdenix.course.databinding.ViewHomeFeedCardBinding
import com.valdenix.course.event.HomeRecommendFeedRefreshEvent
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventHomeCommunityFeedCareClick
import com.valdenix.course.statistic.eventHomeCommunityFeedClick
import com.valdenix.course.statistic.eventHomeCommunityFeedEffectShow
import com.valdenix.course.statistic.eventHomeCommunityFeedShow
import com.valdenix.course.util.VideoFeedManage
import com.valdenix.course.util.requestLikeFeedApi
import com.valdenix.coursecard.extension.setClickScaleMask
import com.valdenix.coursedata.api.model.CommunityFeed
import com.valdenix.coursedata.api.model.RecommendCardData
import com.valdenix.coursedata.api.model.Tag
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.ifNotBlank
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.PraiseEvent
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.manager.VideoPreloadCacheManager
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.squareup.moshi.Moshi
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Exposure tracking only starts after initView creates the expose logic; bind alone does not set
 * it up.
 */
open class HomeFeedCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CardView(context, attrs), HomepageViewProxy {
    /**
     * Position reported in every analytics event; set from realItemPosition in bind and read on
     * demand by the expose logic.
     */
    private var itemPostion: Int = 0

    /**
     * Set by the expose callback and passed along with each show, click and like event.
     */
    private var isExposed = false

    private var exposeLogic: HomePageExposeLogic? = null

    private var communityFeed: CommunityFeed? = null

    private var recommendCardData: RecommendCardData? = null

    /**
     * Used only to serialize recommendCardData as the snapshot passed to the short-video screen.
     */
    private val moshi by lazy {
        Moshi.Builder()
            .add(DefaultIfNullFactory())
            .build()
    }

    private var moduleInfo: HomeModuleInfo = HomeModuleInfo()

    private var isLiked = false

    /**
     * Set when a like is tapped while signed out. The SignInEvent handler consumes it, and
     * SignOutEvent clears it.
     */
    private var pendingLikeAfterLogin: Boolean = false

    private var likeCount = 0

    /**
     * True while the like animation plays; like taps are ignored until the animation-end listener
     * resets it.
     */
    private var isLikeAnimating = false

    /**
     * Inflates the layout and attaches it to this card. The first access happens in init, so the
     * views exist before any click listener is set.
     */
    private val bindingLazy = lazy {
        ViewHomeFeedCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    protected val binding by bindingLazy

    /**
     * On tablets the width is read again on each call; on phones the width captured in init is
     * reused.
     */
    private fun getScrWidth(): Float {
        return if (DisplayUtils.isTablet(context)) {
            getScreenWidth().toFloat()
        } else {
            screenWidth
        }
    }

    private fun getSpanCount(): Int {
        return if (DisplayUtils.isTablet(context)) {
            3
        } else {
            2
        }
    }

    /**
     * Assigned in init before the first read of targetWidth.
     */
    private var screenWidth: Float

    open var lastCoverUrl: String = ""

    /**
     * A ratio of 1 gives a square cover request.
     */
    private val aspectRatio = 1f // 正方形

    open val aspectRadio: Float get() = aspectRatio

    /**
     * Splits the screen minus 15dp side margins and 8dp gaps into equal columns. Example on a
     * 1080px phone at density 3: (1080 - 90 - 24) / 2 = 483px.
     */
    protected val targetWidth: Float
        get() = ((getScrWidth() - getDp(15) * 2) - getDp(8) * (getSpanCount() - 1)) / getSpanCount()


    /**
     * Subclasses can override aspectRadio; with the default of 1 the height equals targetWidth,
     * e.g. 483px.
     */
    protected val targetImageHeight: Int
        get() = (targetWidth / aspectRadio).toInt()

    init {
        screenWidth = DisplayUtils.getScreenWidth(context).toFloat()
        radius = getDp(12).toFloat()
        cardElevation = 0f
        setClickScaleMask()
        setOnClickListener {
            // Debounce: the last accepted click time lives in a view tag, and a missing tag counts
            // as 0, so the first tap always passes the 600ms check.
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                // A null feed or jump URL becomes an empty string before reaching handleCardClick.
                handleCardClick(communityFeed?.jumpUrl ?: "")
                // The timestamp is stored only for accepted taps, so the 600ms window counts from
                // the last accepted tap.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        binding.viewCare.setOnClickListener {
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                // A tap during the like animation is dropped, but the debounce timestamp below is
                // still updated.
                if (!isLikeAnimating) {
                    trackCareClick()
                    // Clears the list shared by all cards, so a manual toggle drops every
                    // login-flow override.
                    unLoginClickIdList.clear()
                    // Toggles the current state with animation; the moment number goes in as the
                    // posterId argument.
                    requestLikeFeed(!isLiked, communityFeed?.momentDetail?.momentNumber ?: "", true)
                }
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    private fun handleCardClick(url: String) {
        url.ifNotBlank {
            // Video posts open the short-video screen when the video feed is enabled, passing the
            // tag numbers, the moment number and a JSON snapshot of the card. Other posts are
            // routed by URL.
            if (isVideoContent() && VideoFeedManage.useVideoFeed) {
                val tags = ArrayList(communityFeed?.momentDetail?.tags?.map { it.tagNumber } ?: arrayListOf())
                ARouter.getInstance().build("/short_video/SVMainActivity")
                    .withInt("momentPageType", 4)
                    .withString("pageFrom", "Feed")
                    .withBoolean("fromRecommend", true)
                    .withStringArrayList("tagList", tags)
                    .withString("momentNumber", communityFeed?.momentDetail?.momentNumber)
                    .withString("snapshotData",
                        moshi.adapter(RecommendCardData::class.java).toJson(recommendCardData))
                    .navigation(context)
            } else {
                Router.navigation(context, url)
            }
            // The click event is sent after navigation starts and includes the last selected tab
            // title, or an empty string.
            communityFeed?.let {
                eventHomeCommunityFeedClick(itemPostion, it.momentDetail.momentNumber, momentType, it.momentDetail.posterInfo.name, isExposed, it.momentDetail.showSource, it.momentDetail.redis, it.momentDetail.redisKey, moduleInfo.moduleData.getPageLastSelectedTab()?.title?: "")
            }
        }
    }

    /**
     * Parses "w:h" into w/h: "16:9" gives about 1.78 and "3:4" gives 0.75. A wrong part count,
     * non-numeric parts or a zero height give null.
     */
    private fun parseRatio(input: String): Float? {
        val parts = input.split(":")
        if (parts.size != 2) return null

        val width = parts[0].toFloatOrNull()
        val height = parts[1].toFloatOrNull()

        return if (width != null && height != null && height != 0f) {
            width / height
        } else null
    }

    /**
     * Runs before the like request, so isLiked still holds the old state. The action label
     * therefore names the toggle about to happen.
     */
    private fun trackCareClick() {
        communityFeed?.let {
            eventHomeCommunityFeedCareClick(
                itemPostion,
                it.momentDetail.momentNumber,
                momentType,
                it.momentDetail.posterInfo.name,
                isExposed,
                it.momentDetail.showSource,
                if (isLiked) {
                    "取消赞"
                } else {
                    "赞"
                },
                it.momentDetail.redis,
                it.momentDetail.redisKey,
                moduleInfo.moduleData.getPageLastSelectedTab()?.title?: ""
            )
        }
    }

    private fun trackEffectShow() {
        communityFeed?.let {
            eventHomeCommunityFeedEffectShow(itemPostion, it.momentDetail.momentNumber, momentType, it.momentDetail.posterInfo.name, isExposed, it.momentDetail.showSource, it.momentDetail.redis, it.momentDetail.redisKey)
        }
    }

    /**
     * Also adds the moment number to the shared expose list.
     */
    private fun trackShow() {
        communityFeed?.let {
            eventHomeCommunityFeedShow(itemPostion, it.momentDetail.momentNumber, momentType, it.momentDetail.posterInfo.name, isExposed, it.momentDetail.showSource, it.momentDetail.redis, it.momentDetail.redisKey, moduleInfo.moduleData.getPageLastSelectedTab()?.title?: "")
            HomePageExposeLogic.addMomentIdToExposeList(it.momentDetail.momentNumber)
        }
    }

    /**
     * Examples: 0 or less gives "赞", 9999 gives "9999", 20000 gives "2w", 15300 gives "1.5w". The
     * decimal separator follows the default locale.
     */
    private fun formatLikeCount(likeCount: Int): String {
        return when {
            likeCount <= 0 -> "赞"
            likeCount < 10000 -> likeCount.toString()
            else -> {
                val value = likeCount / 10000f
                val formatted = if (value % 1 == 0f) {
                    value.toInt().toString()
                } else {
                    String.format(Locale.getDefault(), "%.1f", value)
                }
                "${formatted}w"
            }
        }
    }

    /**
     * A content type of 2 decides both video routing and the video badge.
     */
    private fun isVideoContent(): Boolean {
        return communityFeed?.momentDetail?.contentType == 2
    }

    /**
     * Reads the measured width of the cover view, so it must run after layout; adaptCover posts it
     * for that reason.
     */
    private fun applyCoverSize(coverUrl: String, ratio: Float) {
        if (coverUrl.isBlank()) {
            lastCoverUrl = ""
            binding.imgFeedCoverDefault.layoutParams = binding.imgFeedCoverDefault.layoutParams.apply {
                // Without a cover, the placeholder height is set as a fixed fraction of the cover
                // view's width.
                height = (binding.imgFeedCover.measuredWidth * 0.65422225f).toInt()
            }
            binding.imgFeedCoverDefault.visible()
        } else {
            // A ratio of 0 means the ratio was missing or unparseable; the existing layout params
            // are then kept. Example: width 483 and ratio 0.75 give height 644.
            if (ratio > 0f) {
                // 计算宽度与ratio的高度,使用宽度和高度显示图片
                val width = binding.imgFeedCover.measuredWidth
                val height = (width / ratio).toInt()
                binding.imgFeedCover.layoutParams = binding.imgFeedCover.layoutParams.apply {
                    this.width = width
                    this.height = height
                }

                MyLogger.d("HomeFeedCardView", "width: $width height: $height")
            }
            // Rebinding with the same URL skips the reload and just hides the placeholder.
            if (lastCoverUrl != coverUrl) {
                lastCoverUrl = coverUrl
                // Clears the old drawable so a recycled card does not show the previous post's
                // image while loading.
                binding.imgFeedCover.setImageDrawable(null)
                binding.imgFeedCoverDefault.visible()
                coverUrl.loadImageDrawable(
                    context,
                    targetWidth.toInt(),
                    targetImageHeight
                ) { drawable ->
                    if (lastCoverUrl != coverUrl) return@loadImageDrawable
                    // Reached only if the URL is still current, so a late result for a rebound
                    // card is dropped. A null drawable leaves the cover empty but still hides the
                    // placeholder.
                    drawable?.let {
                        binding.imgFeedCover.setImageDrawable(it)
                    }
                    binding.imgFeedCoverDefault.gone()
                }
            } else {
                binding.imgFeedCoverDefault.gone()
            }
        }
    }

    /**
     * When not signed in, login opens and the card is marked liked only once sign-in completes. The
     * request itself is sent from the SignInEvent handler once pendingLikeAfterLogin is set.
     */
    internal fun requestLikeFeed(isLike: Boolean, posterId: String, needLikeAnimate: Boolean = false) {
        // When signed out, nothing is sent here. The account service is looked up through the
        // router, and if the lookup fails, login simply does not open.
        if (!SignInUser.getInstance().isSignIn()) {
            this.pendingLikeAfterLogin = true
            val accountService = ARouter.getInstance()
                .build("/account/service")
                .navigation(context) as? IAccountService
            accountService?.navigateToLogin(context)
            return
        }
        // Captures the feed so the callback can tell whether the card was rebound while the
        // request was in flight.
        val feed = communityFeed
        requestLikeFeedApi(context, isLike, posterId) { like ->
            if (like == null) {
                // A null result means the request failed: a toast is shown and neither the model
                // nor the views change.
                GTUIToastManager.showToast(
                    resources.getString(com.valdenix.course.R.string.post_card_network_error)
                )
                return@requestLikeFeedApi
            }
            // If the card now shows another post, only the old feed model is updated, so that post
            // shows the right state when bound again.
            if (communityFeed !== feed) {
                feed?.isLiked = isLike
                feed?.momentDetail?.dataDetail?.like = like.likeNumber.toLong()
                return@requestLikeFeedApi
            }
            // Same post: the fields, the model and the views all take the server's like count.
            isLiked = isLike
            this.communityFeed?.isLiked = isLiked
            likeCount = like.likeNumber
            updateLikeStatus(isLike, needLikeAnimate)
            updateLikeCount(likeCount)
        }
    }

    /**
     * At most two tags are shown. All tag views are hidden first so a recycled card keeps none
     * from the previous post.
     */
    private fun bindTags(tags: List<Tag>) {
        binding.run {
            if (tags.isEmpty()) {
                llTagContainer.gone()
            } else {
                llTagContainer.visible()
                tag1.isVisible = false
                tagDivider.isVisible = false
                tag2.isVisible = false
                tags.take(2).forEachIndexed { index, tag ->
                    when (index) {
                        0 -> {
                            tag1.isVisible = true
                            tag1.text = tag.tagName
                        }
                        1 -> {
                            // The divider appears only when a second tag exists.
                            tagDivider.visible()
                            tag2.isVisible = true
                            tag2.text = tag.tagName
                        }
                    }
                }
            }
        }
    }

    private fun updateLikeCount(likeNum: Int) {
        // Writes the count back into the feed model so a later bind of the same model shows it.
        communityFeed?.momentDetail?.dataDetail?.like = likeNum.toLong()
        val likeCountText = formatLikeCount(likeNum)
        if (likeCountText.isBlank()) {
            binding.tvLikeCount.gone()
        } else {
            binding.tvLikeCount.text = likeCountText
            binding.tvLikeCount.visible()
        }
    }

    private fun updateLikeStatus(isLiked: Boolean, needLikeAnimate: Boolean = false) {
        if (isLiked) {
            if (!needLikeAnimate) {
                binding.imgIconLikeLottie.gone()
                binding.imgIconLike.visible()
                binding.imgIconLike.setImageResource(com.valdenix.course.R.drawable.ic_feed_user_liked)
            } else {
                binding.imgIconLike.invisible()
                binding.imgIconLikeLottie.visible()
                // The flag is set before playback starts. The listener removes itself at the end,
                // swaps in the static liked icon and clears the flag.
                isLikeAnimating = true
                binding.imgIconLikeLottie.setAnimation("feed_care.json")
                binding.imgIconLikeLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.imgIconLikeLottie.removeAnimatorListener(this)
                        binding.imgIconLikeLottie.gone()
                        binding.imgIconLike.visible()
                        isLikeAnimating = false
                        binding.imgIconLike.setImageResource(com.valdenix.course.R.drawable.ic_feed_user_liked)
                    }
                })
                binding.imgIconLikeLottie.playAnimation()
            }
        } else {
            // Only the icon image changes here; visibility is not touched.
            binding.imgIconLike.setImageResource(com.valdenix.course.R.drawable.ic_feed_user_unlike)
        }
    }

    private val momentType: String get() {
        // The label depends on whether a video cover URL exists, not on the content type.
        val hasCover = communityFeed?.momentDetail?.video?.coverUrl?.isNotBlank() == true
        return if (hasCover) "视频" else "图文"
    }

    /**
     * Posting to the cover view delays sizing until it has been measured. An unparseable ratio
     * becomes 0, which skips resizing.
     */
    open fun adaptCover(coverUrl: String, coverRatio: String) {
        val r = parseRatio(coverRatio) ?: 0.0f
        binding.imgFeedCover.post {
            applyCoverSize(coverUrl, r)
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // Cards of type NONE return early and keep whatever was bound before.
        if (moduleInfo.recommendCardData.cardCode == WaterFallEnum.NONE) return
        this.moduleInfo = moduleInfo
        this.recommendCardData = moduleInfo.recommendCardData
        this.itemPostion = moduleInfo.realItemPosition
        communityFeed = moduleInfo.recommendCardData.cardData.momentCardVO
        communityFeed?.let { feed ->
            likeCount = feed.momentDetail.dataDetail.like.toInt()
            // Moments liked through the login flow stay shown as liked, even if the model says
            // otherwise, until the shared list is cleared.
            isLiked = if (unLoginClickIdList.contains(feed.momentDetail.momentNumber)) {
                true
            } else {
                feed.isLiked
            }
            binding.run {
                // An empty title falls back to the body text; if both are blank, the title view is
                // hidden.
                var title = feed.momentDetail.title
                if (title.isBlank()) {
                    title = feed.momentDetail.content
                }
                if (title.isBlank()) {
                    tvTitle.gone()
                } else {
                    tvTitle.visible()
                    tvTitle.text = title
                }
                tvUserName.text = feed.momentDetail.posterInfo.name
                updateLikeCount(likeCount)

                // Uses the video cover, or the first picture when that cover is blank. When video
                // is null, the URL is empty and the placeholder is shown.
                val coverUrl = feed.momentDetail.video?.coverUrl?.ifBlank { feed.momentDetail.pictureUrls.firstOrNull() ?: "" } ?: ""
                adaptCover(coverUrl, feed.momentDetail.ratio)

                val avatarUrl = feed.momentDetail.posterInfo.avatarUrl
                if (avatarUrl.isBlank()) {
                    imgUserAvatar.setImageResource(com.valdenix.course.R.drawable.default_topic_clockin_icon)
                } else {
                    ImageRender.getInstance().setImage(
                        imgUserAvatar,
                        avatarUrl,
                        0,
                    )
                }
                // Binding never animates the like icon.
                this@HomeFeedCardView.updateLikeStatus(isLiked)

                if (isVideoContent()) {
                    if (VideoFeedManage.useVideoFeed) {
                        // Preloading happens only when tapping would open the video feed screen.
                        VideoPreloadCacheManager.preLoadVideo(feed.momentDetail.video?.url ?: "", "recommend")
                    }
                    ivVideoIcon.visible()
                } else {
                    ivVideoIcon.gone()
                }

                bindTags(feed.momentDetail.tags)
            }
        }

    }

    /**
     * The lambdas read fields at call time, so the expose logic always sees the currently bound
     * post; with no post, the content id is -1.
     */
    override fun initView(subjectId: Int, moduleCode: String) {
        exposeLogic = HomePageExposeLogic(
            this,
            subjectId,
            {
                itemPostion
            },
            moduleCode,
            obtainBizId = { communityFeed?.momentDetail?.momentNumber ?: "" },
            obtainBizContentId = { communityFeed?.momentDetail?.contentType ?: -1 },
            exposeCallback = {
                isExposed = it
                trackShow()
            },
        ).apply {
            registerEffectiveExposeCallback { _, _ ->
                trackEffectShow()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so detached recycled cards miss events and re-sync on
        // their next bind.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent) {
        // Every attached card receives this event; only the card that started the login has the
        // flag set and continues.
        if (!SignInUser.getInstance().isSignIn() || this.pendingLikeAfterLogin.not()) return
        this.isLiked = true
        this.communityFeed?.isLiked = true
        // Records the moment in the shared list so any card bound to it shows it as liked.
        unLoginClickIdList.add(communityFeed?.momentDetail?.momentNumber?: "")
        updateLikeStatus(true)
        // Now signed in, so the request is sent as a like without animation, whatever state the
        // tap had intended.
        requestLikeFeed(this.isLiked, communityFeed?.momentDetail?.momentNumber ?: "")
        this.pendingLikeAfterLogin = false
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent) {
        // Drops any pending like and all login-flow overrides.
        this.pendingLikeAfterLogin = false
        unLoginClickIdList.clear()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PraiseEvent) {
        // Syncs a like change made elsewhere for the same moment; status "1" means liked, and a
        // blank status is ignored.
        if (event.number == communityFeed?.momentDetail?.momentNumber && event.status.isNotBlank()) {
            this.isLiked = event.status == "1"
            this.communityFeed?.isLiked = this.isLiked
            updateLikeStatus(isLiked, false)
            // A non-numeric targetValue is caught after the like state is already applied, leaving
            // the old count shown.
            try {
                likeCount = event.targetValue.toInt()
                updateLikeCount(likeCount)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeRecommendFeedRefreshEvent) {
        // Forwards a feed refresh to the expose logic.
        exposeLogic?.notifyFirstCountExposeByRefresh()
    }

    companion object {
        /**
         * Shared by every card in the process. It is filled by the post-login like and cleared by
         * manual like taps and by sign-out.
         */
        var unLoginClickIdList = mutableListOf<String>()
    }
}
