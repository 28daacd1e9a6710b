/*
 * Shows one feed post (poster, pendant badge, text with tags, circle label and like, comment and
 * collect counts) as a rounded card, and handles its like, collect, share and navigation actions.
 * bind copies tracking fields from a HomeModuleInfo, keeps its careMoment in data, redraws through
 * updateView and then attaches the click handlers. Like and collect requests flip data and the
 * counts only after the request returns, and a per-action flag blocks a second request while one
 * is pending. While the card is attached to a window it listens on EventBus, so changes made
 * elsewhere to the same moment number update this card. initView sets page values by subject id
 * and registers exposure tracking that reads the current fields each time it fires.
 */
package com.valdenix.course.ui.view.bff.care

import android.animation.Animator
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.R
import com.valdenix.course.data.Moment
import com.valdenix.course.databinding.ViewHomePagePostCardBinding
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventHomeCommunityCareCollectClick
import com.valdenix.course.statistic.eventHomeCommunityCareLikeClick
import com.valdenix.course.statistic.eventHomeCommunityCareShow
import com.valdenix.course.statistic.eventHomeCommunityCareValidShow
import com.valdenix.course.statistic.trackCircleEntranceClick
import com.valdenix.course.statistic.trackCircleEntranceExposure
import com.valdenix.course.statistic.trackEventBadgeExposure
import com.valdenix.course.ui.dialog.SummerEventEnergyAnimDialogManager
import com.valdenix.course.util.initTag
import com.valdenix.course.util.requestCollectFeedApi
import com.valdenix.course.util.requestLikeFeedApi
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.base.extensions.setSafeClickListeners
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.PackageUtils
import com.callaria.superclass.common.share.bean.CommunityPosterInfo
import com.callaria.superclass.common.share.bean.ShareData
import com.callaria.superclass.common.share.bean.ShareInfoModel
import com.callaria.superclass.common.util.GTUIShareUtils
import com.callaria.superclass.common.util.ShareType
import com.callaria.superclass.common.util.appendUriParameter
import com.callaria.superclass.gtui.widget.action_sheet.ActionSheetDialogHelper
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.router.event.CollectEvent
import com.callaria.superclass.router.event.CommentEvent
import com.callaria.superclass.router.event.PraiseEvent
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.utils.ImageRender
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description: 关注Tab 视频、图片、纯文本卡片基类
 */
open class HomePagePostBaseCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs), HomepageViewProxy {
    /**
     * Set by bind. updateView shows the comment controls only when this and its moduleData are
     * non-null and the teenager publish limit is not set.
     */
    internal var moduleInfo: HomeModuleInfo? = null
    protected var data: Moment? = null

    /**
     * Zero-based list position. Every tracking call sends position + 1.
     */
    protected var position: Int = 0
    protected var showSource: Boolean = false
    /**
     * Written by the card's exposure callback in initView and sent with every later click and
     * exposure event, so clicks before the first exposure send false.
     */
    protected var isFirstExpose: Boolean = false  // 模块是否首次曝光

    // 防抖标记
    private var likeInProgress: Boolean = false
    /**
     * Set by performCollect. The shown code clears it only when data is null; CollectObserver
     * receives this view.
     */
    internal var collectInProgress: Boolean = false
    /**
     * Lazy, but init calls initAnimListener, so the layout is inflated and attached to this card
     * while the card is being built.
     */
    protected val binding by lazy { ViewHomePagePostCardBinding.inflate(LayoutInflater.from(context), this, true) }
    /**
     * This field and the tracking fields below stay at these defaults until bind or initView
     * overwrites them, and the tracking calls send them as they stand.
     */
    protected var momentId: String = ""
    protected var posterName: String = ""
    protected var pageName: String = "home_tab_follow"
    protected var blogPosition: String = ""
    protected var circleName: String = ""
    protected var circleId: String = ""
    protected var redis: String = ""
    protected var redisKey: String = ""
    /**
     * Sent with badge exposure events. initView changes it for subject id -5.
     */
    internal var eventBadgePageName: String = "following_page"
    /**
     * Sets the card radius to 12dp with no shadow, then wires the like animation once for the life
     * of the view.
     */
    init {
        radius = 12.dp.toFloat()
        cardElevation = 0f
        initAnimListener()
    }

    /**
     * Turns a count into a short label. Zero and negative counts show defaultText, so an empty
     * count reads as "Like" and not "0".
     */
    private fun formatCount(count: Long, defaultText: String): String {
        return when {
            // Below 10000 the count is shown as it is, e.g. 9876 -> "9876".
            count in 1..< 10000 -> count.toString().removeSuffix(".0")
            // One decimal in units of 10000, rounded by the format, e.g. 12345 -> 1.2345 ->
            // "1.2w".
            count in 10000..< 100000 -> String.format("%.1fw", count / 10000.0)
            // Integer division drops the remainder, e.g. 234567 -> "23w".
            count in 100000..< 100000000 -> "${count / 10000}w"
            // 250000000 -> "2亿".
            count >= 100000000 -> "${count / 100000000}亿"
            else -> defaultText
        }
    }

    /**
     * The returned model always carries the share URL. The page, image, text, poster info and QQ
     * flags are set only when momentDetail exists, so with no detail showShareDialogV2 leaves out
     * the QQ and QZone channels.
     */
    private fun buildShareInfo(): ShareInfoModel {
        val share = ShareInfoModel(data?.momentDetail?.momentShareUrl)
        data?.momentDetail?.let {
            // The subclass type picks the share image: the first picture's compressed URL for
            // picture cards and the video cover for both video card types. Any other type, or a
            // missing value, falls back to the fixed image.
            val isImg = this is CarePostCardPictureView
            val img = when {
                isImg -> it.pictures.firstOrNull()?.compressedUrl
                this is CarePostCardVideoView -> it.video.coverUrl
                this is CirclePostCardVideoView -> it.video.coverUrl
                else -> null
            } ?: "https://img.example/64954206_f6kz840y.png" // 默认分享图片
            // pageName is "home_tab_circle" only after bind or initView has chosen the circle
            // context.
            share.page = pageName
            share.img = img
            share.content = moduleInfo?.moduleConfig?.shareTitle
            share.title = it.content
            // isImg is passed along, so the poster marks the post as a picture post only for
            // CarePostCardPictureView.
            share.communityPosterInfo = CommunityPosterInfo(isImg, img, it.title, it.content, it.momentNumber,
                it.posterInfo.officialLabelName, it.posterInfo.avatarUrl, it.posterInfo.name, it.posterInfo.userId, true)
            share.shareQQ = true
            share.shareQZone = true
        }
        return share
    }

    /**
     * Label sent with tracking events. A non-blank video URL wins over pictures, so a post with
     * both reports "视频", and it is empty before bind.
     */
    protected val momentType: String
        get() {
            return if (data != null) {
                if (data!!.momentDetail.video.url.isNotBlank()) {
                    "视频"
                } else if (data!!.momentDetail.pictures.isNotEmpty()) {
                    "图文"
                } else {
                    "纯文"
                }
            } else {
                ""
            }
        }

    /**
     * At the start the animation hides the static icon. At the end it shows the liked icon and
     * hides itself, so a liked card ends in the same state that updateView draws.
     */
    private fun initAnimListener() {
        binding.animLike.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) { binding.ivLike.invisible() }
            override fun onAnimationEnd(animation: Animator) {
                binding.ivLike.visible()
                binding.ivLike.setImageResource(R.drawable.icon_liked)
                binding.animLike.gone()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Opens the moment's jump URL with openWebOrScheme. With no data or no URL it only logs a
     * warning.
     */
    internal fun jumpToMoment() {
        val url = data?.momentDetail?.momentJumpUrl
        if (url != null) {
            context.openWebOrScheme(url)
        } else {
            Tracker.w("HomePagePostBaseCardView.performCollect(): data?.momentDetail?.momentJumpUrl == null")
        }
    }

    internal fun jumpToUserDetail() {
        val url = data?.momentDetail?.userHomePageJumpUrl
        if (url != null) {
            context.openWebOrScheme(url)
        } else {
            Tracker.w("HomePagePostBaseCardView.jumpToUserDetail(): data?.momentDetail?.momentJumpUrl = null")
        }
    }

    /**
     * Guest users are sent to login and no request is made. The in-progress flag is set before the
     * null check so that two fast taps cannot send two opposite requests.
     */
    internal fun performCollect() {
        if (!SignInUser.getInstance().isSignIn) {
            (ARouter.getInstance().build("/scheme/intent_service").navigation() as IntentService?)?.apply { navigateToLogin(context, 1) }
            return
        }
        if (collectInProgress) return
        collectInProgress = true
        // Copied to a local so the observer and the request both use the same Moment, even if bind
        // swaps data before the response arrives.
        val data = this.data
        if (data != null) {
            eventHomeCommunityCareCollectClick(
                this.position + 1, this.momentId, this.momentType, posterName, this.isFirstExpose, this.showSource, this.redis, this.redisKey, !(data.isCollected), this.blogPosition)
            // CollectObserver flips the state and the count on success (count before
            // updateCollectState, which reads it back from data).
            requestCollectFeedApi(context, !data.isCollected, data.momentDetail.momentNumber, CollectObserver(data, this))
        } else {
            // Cleared here because no request will be sent to clear it.
            this.collectInProgress = false
            Tracker.w("HomePagePostBaseCardView.performCollect(): this.data == null")
        }
    }

    /**
     * joinToString adds the prefix once and the separator between items, so tags a, b give
     * "#<font…>a</font> #<font…>b</font>". The '#' sits outside the font tag and keeps the normal
     * text color.
     */
    private fun getTagStr(): String {
        return data?.momentDetail?.tags?.let {
            if (it.isEmpty()) "" else it.joinToString(prefix = "#", separator = " #") { tag -> "<font color='#FF556A'>${tag.tagName}</font>" }
        } ?: ""
    }

    /**
     * Uses the same jump URL as jumpToMoment plus anchorToComments=1, so the detail page opens at
     * its comments.
     */
    internal fun openComments() {
        val url = data?.momentDetail?.momentJumpUrl
        if (url != null) {
            context.openWebOrScheme(url.appendUriParameter("anchorToComments", "1"))
        } else {
            Tracker.w("HomePagePostBaseCardView.performCollect(): data?.momentDetail?.momentJumpUrl == null")
        }
    }

    /**
     * Follows the same login, guard and flag order as performCollect, but the state change happens
     * in the callback here instead of in an observer.
     */
    internal fun performLike() {
        if (!SignInUser.getInstance().isSignIn) {
            (ARouter.getInstance().build("/scheme/intent_service").navigation() as IntentService?)?.apply { navigateToLogin(context, 1) }
            return
        }
        if (likeInProgress) return
        likeInProgress = true
        val data = this.data
        if (data != null) {
            // 埋点
            eventHomeCommunityCareLikeClick(
                this.position + 1, this.momentId, this.momentType, posterName, this.isFirstExpose, this.showSource, this.redis, this.redisKey, !(data.isLiked), this.blogPosition)
            // The requested state is the opposite of the current isLiked. data is only changed
            // once the response has arrived.
            requestLikeFeedApi(context, !data.isLiked, data.momentDetail.momentNumber) {
                // A null response counts as a failure: a toast is shown, the flag is cleared and
                // the like state and count stay as they were.
                if (it == null) {
                    GTUIToastManager.showToast(resources.getString(R.string.post_card_network_error))
                    this@HomePagePostBaseCardView.likeInProgress = false
                    return@requestLikeFeedApi
                }

                // The count changes before updateLikeState because that method reads the like
                // count back from data to redraw the label, e.g. 9 -> 10 shows "10".
                data.isLiked = !data.isLiked
                if (data.isLiked) data.momentDetail.dataDetail.like++ else data.momentDetail.dataDetail.like--
                updateLikeState(data.isLiked)
                this@HomePagePostBaseCardView.likeInProgress = false

                // A non-empty effect image URL in the response opens the effect dialog after the
                // like state has been redrawn.
                if (it.specialEffectsInfo.imageUrl.isNotEmpty()) {
                    context.let { ctx ->
                        SummerEventEnergyAnimDialogManager.showDialog(ctx, it.specialEffectsInfo)
                    }
                }
            }
        } else {
            likeInProgress = false
            Tracker.w("HomePagePostBaseCardView.performLike(): this.data == null")
        }
    }

    /**
     * Builds the share model fresh on each tap, so it always reflects the current data.
     */
    internal fun share() {
        showShareDialogV2(context, buildShareInfo())
    }

    /**
     * Shows a one-item action sheet whose item opens the complaint link. It needs a
     * FragmentActivity context and a non-empty link; otherwise it only logs a warning.
     */
    private fun showMorePopup() {
        // 弹出底部举报列表弹窗
        val ctx = context as? FragmentActivity
        val fragmentManager = ctx?.supportFragmentManager
        if (fragmentManager != null) {
            val url = data?.momentDetail?.complaintLinkUrl ?: ""
            if (url.isNotEmpty()) {
                ActionSheetDialogHelper()
                    .withDisplayListFooter(true)
                    .withList(listOf(resources.getString(R.string.post_card_report)))
                    .withItemClickAction { _ ->
                        context.openWebOrScheme(url)
                    }
                    .withDismissAction { }
                    .showListActionSheet(context, fragmentManager)
            } else {
                Tracker.w("HomePagePostBaseCardView.showMorePopup(): complaintLinkUrl is empty")
            }
        } else {
            Tracker.w("HomePagePostBaseCardView.showMorePopup(): Context is not a FragmentActivity, cannot get supportFragmentManager")
        }
    }

    /**
     * Channel order decides the order in the dialog: WeChat pair, QQ and QZone, copy link,
     * community poster, then the against and block items.
     */
    private fun showShareDialogV2(
        context: Context,
        shareInfoModel: ShareInfoModel
    ) {
        // The dialog needs supportFragmentManager, so any other context returns without showing
        // anything.
        if (context !is FragmentActivity) {
            Log.w("Share", "Context is not a FragmentActivity, cannot show share dialog.")
            return
        }

        val channels = mutableListOf<ShareType>()

        // 根据是否安装微信添加微信分享渠道
        if (PackageUtils.isWechatInstalled(context)) {
            // Both WeChat targets depend only on the app being installed.
            channels.add(ShareType.WECHAT)
            channels.add(ShareType.WECHAT_CIRCLE)
        }

        // 根据是否安装QQ和配置添加QQ分享渠道
        if (PackageUtils.isQQInstalled(context)) {
            // QQ channels need both the app installed and the model's flags. buildShareInfo sets
            // both flags true only when momentDetail exists.
            if (shareInfoModel.shareQQ) {
                channels.add(ShareType.QQ)
            }
            if (shareInfoModel.shareQZone) {
                channels.add(ShareType.QZONE)
            }
        }

        // 默认添加复制链接
        channels.add(ShareType.COPY_LINK)
        // 社区海报分享渠道
        shareInfoModel.communityPosterInfo?.let {
            // The poster channel is added only when the poster info exists and allows it.
            if (it.allow) channels.add(ShareType.SHARE_CHANNEL_COMMUNITY_POSTER)
        }

        // add custom items to list (优先级以下面代码顺序决定)
        if (shareInfoModel.against && !TextUtils.isEmpty(shareInfoModel.againstUrl))
            // Added only when the flag is set and the URL is not empty.
            channels.add(ShareType.SHARE_CHANNEL_AGAINST)

        if (shareInfoModel.block && !TextUtils.isEmpty(shareInfoModel.blockStatus))
            // blockStatus "1" shows the report item. Any other non-empty value shows the cancel
            // item.
            channels.add(if("1" == shareInfoModel.blockStatus) ShareType.SHARE_CHANNEL_REPORT else ShareType.SHARE_CHANNEL_CANCEL_REPORT)

        // 创建ShareData对象并设置属性
        val shareData = ShareData()
        // Copies the model field by field into the ShareData the dialog uses, including
        // copyShareUrl as link_content.
        shareData.title = shareInfoModel.title
        shareData.content = shareInfoModel.content
        shareData.image = shareInfoModel.img
        shareData.url = shareInfoModel.url
        shareData.link_content = shareInfoModel.copyShareUrl
        shareData.pageFrom = shareInfoModel.pageFrom
        shareData.communityPosterInfo = shareInfoModel.communityPosterInfo
        // 自定义分享
        shareData.against = shareInfoModel.against
        shareData.againstUrl = shareInfoModel.againstUrl
        shareData.block = shareInfoModel.block
        shareData.blockStatus = shareInfoModel.blockStatus
        shareData.blacklistedPosterNumber = shareInfoModel.blacklistedPosterNumber

        // 获取FragmentManager并显示分享对话框
        val fragmentManager = context.supportFragmentManager
        // The "native" argument and the empty callback are passed to the share dialog as they
        // stand.
        GTUIShareUtils.showShareDialog(
            context,
            fragmentManager,
            shareData,
            channels,
            "native"
        ) { }
    }

    /**
     * Redraws the icon and the count from data and shows a toast. The caller must update
     * collectNumber first, or the old count is shown.
     */
    internal fun updateCollectState(isCollected: Boolean) {
        binding.ivCollect.setImageResource(if (isCollected) R.drawable.icon_collected else R.drawable.icon_uncollect)
        binding.tvCollect.text = formatCount(data?.momentDetail?.dataDetail?.collectNumber ?: 0, resources.getString(R.string.post_card_collect))
        GTUIToastManager.showToast(resources.getString(if (isCollected) R.string.post_card_collected_toast else R.string.post_card_uncollect_toast))

    }

    /**
     * Liking plays the animation and lets its listener swap in the liked icon. Unliking sets the
     * icon at once with no animation.
     */
    private fun updateLikeState(isLiked: Boolean) {
        if (isLiked) {
            binding.animLike.visible()
            binding.animLike.playAnimation()
        } else {
            binding.ivLike.setImageResource(R.drawable.icon_unlike)
        }
        // Reads the count already adjusted in data, e.g. like 0 after an unlike shows the default
        // "Like" text.
        binding.tvLike.text = formatCount(data?.momentDetail?.dataDetail?.like ?: 0, resources.getString(R.string.post_card_like))

    }

    /**
     * Runs on every bind. Each group shares a 600 ms debounce, and avatar, nickname, tag and badge
     * mask all open the poster's page.
     */
    private fun updateClickListener() {
        listOf(binding.ivAvatar, binding.tvNickname, binding.tvTag)
            .setSafeClickListeners(600L) { jumpToUserDetail() }

        listOf(binding.ivLike, binding.tvLike).setSafeClickListeners(600L) { performLike() }
        // Gives the animation view its own listener that does nothing, so tapping it during
        // playback starts no action.
        binding.animLike.setSafeClickListener { }
        listOf(binding.ivCollect, binding.tvCollect).setSafeClickListeners(600L) { performCollect() }
        listOf(binding.ivComment, binding.tvComment).setSafeClickListeners(600L) { openComments() }
        listOf(binding.ivShare, binding.tvShare).setSafeClickListeners(600L) { share() }
        // The badge mask opens the user page, the same target as the avatar.
        listOf(binding.eventBadgeMask).setSafeClickListeners(600L) { jumpToUserDetail() }
        // A tap anywhere else on the container opens the moment detail.
        binding.cvCardContainer.setSafeClickListener { jumpToMoment() }
    }

    /**
     * Redraws every part of the card from the given moment. It sets each view's visibility both
     * ways, so a reused view does not keep the previous post's state.
     */
    private fun updateView(data: Moment) {
        with(binding) {
            // 头像和用户信息
            ivAvatar.let { img ->
                ImageRender.getInstance().setImage(img, data.momentDetail.posterInfo.avatarUrl, R.drawable.common_default_header_avatar)
            }
            tvNickname.text = data.momentDetail.posterInfo.name
            // The badge and its mask are shown or hidden together, so a card with no badge has no
            // tap target over the avatar.
            tvTag.initTag(data.momentDetail.posterInfo.officialLabelName, data.momentDetail.posterInfo.posterType, flTagContainer)

            // 挂件徽章图片
            if (data.pendantInfo.pendantImageUrl.isEmpty()) {
                // Badge and mask are hidden together when there is no pendant image.
                ivEventBadge.gone()
                eventBadgeMask.gone()
            } else {
                ivEventBadge.visible()
                eventBadgeMask.visible()
                ImageRender.getInstance().setImage(ivEventBadge, data.pendantInfo.pendantImageUrl, 0)
            }
            // 标签容器 无官方标签时隐藏
            flTagContainer.isGone = data.momentDetail.posterInfo.officialLabelName.isEmpty()
            // The counts go through formatCount, so zero counts show their default labels instead
            // of "0".
            tvPostTime.text = data.momentDetail.postTime
            // 赞 评 藏
            tvLike.text = formatCount(data.momentDetail.dataDetail.like, resources.getString(R.string.post_card_like))
            // formatCount makes a collect count of 0 show the default collect text.
            tvCollect.text = formatCount(data.momentDetail.dataDetail.collectNumber, resources.getString(R.string.post_card_collect))
            tvComment.text = formatCount(data.momentDetail.dataDetail.comment, resources.getString(R.string.post_card_comment))

            tvTitle.text = data.momentDetail.title
            // Icons are set straight from the flags here, with no animation.
            binding.ivLike.setImageResource(if (data.isLiked) R.drawable.icon_liked else R.drawable.icon_unlike)
            binding.ivCollect.setImageResource(if (data.isCollected) R.drawable.icon_collected else R.drawable.icon_uncollect)

            // 处理文本内容
            val content = data.momentDetail.content
            /**
             * 无正文、无话题时，content隐藏
             */
            val tagStr = getTagStr()
            // The content view is hidden only when both the body and the tags are blank.
            if (content.isBlank() && tagStr.isBlank()) {
                tvContent.gone()
            } else {
                tvContent.visible()
                // A space is added only when both parts exist, e.g. "hi" plus tags gives "hi #…".
                // With only one part, the other adds nothing.
                val fullText = when {
                    content.isNotBlank() && tagStr.isNotBlank() -> "$content $tagStr"
                    else -> content + tagStr
                }
                // Parsed as HTML so the font color tags from getTagStr take effect, and any markup
                // in the body is parsed too.
                this.tvContent.text = Html.fromHtml(fullText)
            }

            if (data.momentDetail.posterInfo.officialLabelName.isEmpty()) tvTag.gone() else tvTag.visible()
            if (data.momentDetail.title.isEmpty()) tvTitle.gone() else tvTitle.visible()
            // The circle label is shown only for posts with a circle name. Its click callback
            // sends the circle entrance click event with the current tracking fields.
            if (data.momentDetail.circleInfo.circleName.isNotEmpty()) {
                binding.circleLabel.visible()
                binding.circleLabel.bind(data.momentDetail.circleInfo) {
                    trackCircleEntranceClick(
                        data.momentDetail.circleInfo.circleName, data.momentDetail.circleInfo.circleNumber,
                        position + 1, momentId, momentType, posterName,
                        isFirstExpose, showSource, blogPosition
                    )
                }
            } else {
                binding.circleLabel.gone()
            }

            // 未受发布限制时才展示评论
            val showComment = moduleInfo != null && moduleInfo?.moduleData != null && !(moduleInfo?.moduleData?.isTeenagerPublishLimit ?: false)
            // Both comment controls are shown or hidden together. They stay hidden when moduleInfo
            // or its moduleData is missing.
            if (showComment) {
                // 评论按钮
                tvComment.visible()
                ivComment.visible()
            } else {
                // 评论按钮
                tvComment.gone()
                ivComment.gone()
            }
        }
    }

    /**
     * The circle module codes switch pageName and blogPosition. Other codes leave whatever values
     * were set before. The tracking fields and data are set before updateView and the listeners,
     * because both read them.
     */
    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // 圈子模块
        if (moduleInfo.moduleCode == ModuleCodeEnum.CIRCLE_MOMENT_PICTURE_VIEW.moduleCode
            || moduleInfo.moduleCode == ModuleCodeEnum.CIRCLE_MOMENT_VIDEO_VIEW.moduleCode
        ) {
            pageName = "home_tab_circle"
            blogPosition = "18"
        }
        // Read by the exposure callbacks through obtainPosition, so it has to match the current
        // list slot.
        position = moduleInfo.realItemPosition
        momentId = moduleInfo.careMoment.momentDetail.momentNumber
        posterName = moduleInfo.careMoment.momentDetail.posterInfo.name
        showSource = moduleInfo.careMoment.momentDetail.showSource
        redis = moduleInfo.careMoment.momentDetail.redis
        redisKey = moduleInfo.careMoment.momentDetail.redisKey
        circleName = moduleInfo.careMoment.momentDetail.circleInfo.circleName
        circleId = moduleInfo.careMoment.momentDetail.circleInfo.circleNumber
        // The model is kept so that later actions, EventBus events and the share dialog act on
        // this moment.
        data = moduleInfo.careMoment
        this.moduleInfo = moduleInfo
        this.updateView(moduleInfo.careMoment)
        this.updateClickListener()
    }

    /**
     * Sets page values for subject ids -5 and -2, then registers three exposure trackers: the
     * whole card, the circle label and the badge. Each tracker's callbacks read the fields when
     * they fire, so they report whatever the latest bind stored.
     */
    override fun initView(subjectId: Int, moduleCode: String) {
        val self = this
        // Other subject ids keep the default page and blog position values.
        when (subjectId) {
            -5 -> {
                pageName = "home_tab_circle"
                eventBadgePageName = "group_page"
                blogPosition = "18"
            }
            -2 -> {
                blogPosition = "14"
            }
        }
        // The first exposure stores isFirstExpose before the show event is sent. The
        // valid-exposure callback then reuses that value.
        HomePageExposeLogic(view = self, subjectId = subjectId, obtainPosition = {
            self.position
        }, moduleCode = moduleCode,
            exposeCallback = {
                this.isFirstExpose = it
                eventHomeCommunityCareShow(
                    this.position + 1, this.momentId, this.momentType, this.posterName, this.isFirstExpose, this.showSource, this.redis, this.redisKey, this.blogPosition)
            }
        ).registerEffectiveExposeCallback { _, _ ->
            eventHomeCommunityCareValidShow(
                this.position + 1, this.momentId, this.momentType, this.posterName, this.isFirstExpose, this.showSource, this.blogPosition, this.redis, this.redisKey)
        }

        // Both of this tracker's callbacks send the same circle entrance exposure event.
        HomePageExposeLogic(view = binding.circleLabel, subjectId = subjectId, obtainPosition = {
            self.position
        }, moduleCode = moduleCode,
            exposeCallback = {
                trackCircleEntranceExposure(
                    this.circleName, this.circleId, this.position + 1, this.momentId, this.momentType, this.posterName,
                    this.isFirstExpose, this.showSource, this.blogPosition)
            }
        ).registerEffectiveExposeCallback { _, _ ->
            trackCircleEntranceExposure(
                this.circleName, this.circleId, this.position + 1, this.momentId, this.momentType, this.posterName,
                this.isFirstExpose, this.showSource, this.blogPosition)
        }

        // Both badge callbacks send the same event with the page name chosen above.
        HomePageExposeLogic(view = binding.ivEventBadge, subjectId = subjectId, obtainPosition = {
            self.position
        }, moduleCode = moduleCode,
            exposeCallback = {
                trackEventBadgeExposure(this.eventBadgePageName)
            }
        ).registerEffectiveExposeCallback { _, _ ->
            trackEventBadgeExposure(this.eventBadgePageName)
        }
    }

    /**
     * The card registers on attach and unregisters on detach, so it gets count updates only while
     * on screen. The two calls must stay paired, or a second register or unregister call goes
     * wrong.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MyLogger.d("HomePagePostBaseCardView onAttachedToWindow")
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters before calling super, so no event arrives while the view is being torn down.
     */
    override fun onDetachedFromWindow() {
        MyLogger.d("HomePagePostBaseCardView onDetachedFromWindow")
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Runs on the main thread because it touches views. It applies like changes made elsewhere to
     * the moment with the same number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PraiseEvent) {
        MyLogger.d("HomePagePostBaseCardView onEvent PraiseEvent")
        // Events with a blank status are ignored. Status "1" means liked and any other value means
        // not liked.
        if (event.number == data?.momentDetail?.momentNumber && event.status.isNotBlank()) {
            data?.isLiked = event.status == "1"
            if (data?.isLiked == true) {
                binding.ivLike.setImageResource(R.drawable.icon_liked)
            } else {
                binding.ivLike.setImageResource(R.drawable.icon_unlike)
            }
            // The icon updates even when no new count is sent. In that case the label keeps its
            // old value.
            if (event.targetValue.isBlank()) return
            // A targetValue that is not a number throws in toLong. The exception is caught and
            // printed, and the label stays as it was.
            try {
                data?.momentDetail?.dataDetail?.like = event.targetValue.toLong()
                binding.tvLike.text = formatCount(data?.momentDetail?.dataDetail?.like ?: 0, resources.getString(R.string.post_card_like))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Applies collect changes made elsewhere to the moment with the same number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectEvent) {
        MyLogger.d("HomePagePostBaseCardView onEvent CollectEvent")
        // Matches on moment number and skips blank statuses. "1" marks the moment as collected.
        if (event.number == data?.momentDetail?.momentNumber && event.status.isNotBlank()) {
            data?.isCollected = event.status == "1"
            // The icon is set from the event status. The count changes only when a numeric
            // targetValue is present.
            binding.ivCollect.setImageResource(if (event.status == "1") R.drawable.icon_collected else R.drawable.icon_uncollect)
            try {
                // A blank value returns after the icon change. A value that fails to parse is
                // caught, and the label stays as it was.
                if (event.targetValue.isBlank()) return
                val collectValue = event.targetValue.toLong()
                data?.momentDetail?.dataDetail?.collectNumber = collectValue
                binding.tvCollect.text = formatCount(collectValue, resources.getString(R.string.post_card_collect))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Applies comment counts sent for the moment with the same number. There is no status field,
     * only the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentEvent) {
        MyLogger.d("HomePagePostBaseCardView onEvent CommentEvent")
        if (event.number == data?.momentDetail?.momentNumber) {
            try {
                // Blank or non-numeric values leave the comment count and its label as they were.
                if (event.targetValue.isBlank()) return
                val commentValue = event.targetValue.toLong()
                data?.momentDetail?.dataDetail?.comment = commentValue
                binding.tvComment.text = formatCount(commentValue, resources.getString(R.string.post_card_comment))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
