/*
 * Extension functions for a short-video list item: they fill the item's views from a
 * ShortVideoUIState, switch like, collect and clear-screen states, animate a gesture guide, and
 * set up and query the video player. The player setup picks a render component by player type, and
 * the accessors further down search videoPlayerConfig.initComponent by ComponentKey and cast the
 * match, so they return 0, false or Pair(0, 0) when nothing of the expected type is found.
 * makeContentSpan builds the caption text, where each clickable part reports a tracking event with
 * playParams before acting.
 */
package com.callaria.shortvideo.adapter.viewholder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.valdenix.ui.extension.toastCenter
import com.callaria.shortvideo.R
import com.callaria.shortvideo.adapter.IShortVideoCallback
import com.callaria.shortvideo.constants.speedList
import com.callaria.shortvideo.databinding.ItemShortVideoBinding
import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.shortvideo.uistate.ShortVideoUIState
import com.callaria.shortvideo.videocomponent.SVGestureComponent
import com.callaria.shortvideo.videocomponent.SVRenderComponent
import com.callaria.shortvideo.videocomponent.SVVolcRenderComponent
import com.callaria.shortvideo.videocomponent.control.SVControlComponent
import com.callaria.shortvideo.videocomponent.custom.SVCustomComponent
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.base.extensions.getCompatDrawable
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.question.widget.CenterImageSpan
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.config.VideoPlayerConfig
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.player.BaseVideoPlayer
import com.callaria.superclass.player.VideoPlayer
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ui.utils.SafeClickUtil

// viewholder 扩展

fun ItemShortVideoBinding.switchClearScreen(player: BaseVideoPlayer, mUIState: ShortVideoUIState?, clear: Boolean) {
    // With a null state no views change, but the orientation lock below is still switched; the
    // comment group stays hidden whenever hideComment is set, even when clear is false.
    mUIState?.apply {
        gpScale.visible(!clear)
        gpBottomMaintainGroup.visible(!clear)
        gpBottomTempGroup.visible(!hideComment && !clear)
        ivClearScreen.visible(clear)
    }
    player.switchOriLock(clear)
}

// 展示手势指引，返回指引视图的 id
fun ItemShortVideoBinding.showGestureGuide(): Int {
    // The same height is used as the slide distance below, so the guide moves up by exactly its
    // own height.
    val guideContainerHeight = getDp(49)
    // 容器
    val guideContainer = AppCompatTextView(root.context).apply {
        id = ViewCompat.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            guideContainerHeight
        )
        gravity = Gravity.CENTER
        text = context.getString(R.string.sv_see_more_tip)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        setTextColor(Color.WHITE)
    }
    // 容器加入父容器
    root.addView(guideContainer)
    // Cloning starts from the layout's current constraints, so the new connect is added on top of
    // them rather than replacing them.
    val originSet = ConstraintSet()
    // 约束属性复制到新的set
    originSet.clone(root)
    // 往新set里面添加约束
    originSet.connect(guideContainer.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    // 将新set应用到父容器
    originSet.applyTo(root)
    // 移动guideView 注意这里移动方向, 因为`guideContainer` 就在底部, 如果向下动 它默认就有这个效果
    ValueAnimator.ofFloat(0f, -guideContainerHeight.toFloat()).apply {
        // The guide's top is tied to the parent's bottom, so it starts just off screen; animating
        // translationY from 0 to minus its height brings it into view over 200 ms.
        duration = 200
        // Each frame moves layerGuide by the same offset, so the two move together.
        addUpdateListener { translateGuide(this@showGestureGuide, guideContainer, it) }
        start()
    }
    // Callers keep this id and hand it to hideGestureGuide.
    return guideContainer.id
}

private fun translateGuide(binding: ItemShortVideoBinding, view: AppCompatTextView, animator: ValueAnimator) {
    binding.layerGuide.translationY = animator.animatedValue as Float
    view.translationY = animator.animatedValue as Float
}

// 隐藏手势指引
fun ItemShortVideoBinding.hideGestureGuide(id: Int) {
    // Removing the guide alone would leave layerGuide raised, so its offset is reset to 0 here.
    root.removeView(root.getViewById(id))
    layerGuide.translationY = 0f
}

// 初始化播放器配置
fun BaseVideoPlayer.initConfig() {
    // VideoPlayer gets SVRenderComponent and every other player gets SVVolcRenderComponent;
    // getPlayerWH and the render setters below repeat this split when they cast.
    val renderComponent = if (this is VideoPlayer) SVRenderComponent(context) else SVVolcRenderComponent(context)
    val videoPlayerConfig = VideoPlayerConfig(
        supportBackgroundAudio = false,
        supportLooping = true,
        enableColumnScreen = true,
        initComponent = listOf(
            renderComponent,
            SVGestureComponent(context),
            SVControlComponent(context),
            SVCustomComponent(context)
        ),
        isHiddenCategoryAndNextButton = true,
        speedList = speedList,
        dovAutoPlay = false,
        vibratorByTime = true
        // This VideoPlayerConfig has no showProgressBar / enableGesture / loadingStyle (the
        // call passed true, true, "black_light_flow"); no player here would read them.
    )
    // The component list above is what the accessor functions in this file search by key.
    initPlayer(videoPlayerConfig)
}

fun BaseVideoPlayer.realPlay() {
    // Auto play is switched on before play is called.
    setAutoPlay(true)
    play()
}

// 通知组件播放倍速变化
fun BaseVideoPlayer.notifyPlaySpeedRate(speed: Float) {
    // The speed goes into a pooled bundle under "float_data" and is sent to the components as
    // event 1007.
    val data = PlayerBundlePool.obtain()
    data.putFloat("float_data", speed)
    notifyComponentEvent(
        1007,
        data,
    )
}

// 获取视频播放信息
fun BaseVideoPlayer.playParams(uiState: ShortVideoUIState? = null): Map<String, String> {
    // The player's duration is used only when it is nonzero and either no state is given or the
    // player's current URL is this video's URL; otherwise the state's length is used, or 0 without
    // a state. For example, a duration of 0 with a length of 30 gives "30".
    val totalDuration = if (this.duration != 0 && (uiState == null || this.curUrl == uiState.videoInfo.url)) {
        this.duration
    } else {
        uiState?.videoInfo?.length?.toInt() ?: 0
    }
    val speedListSize = speedList.size
    // The reported speed counts from the end of speedList: with 5 entries and a match at index 1
    // it is 4. If no entry matches, indexOfFirst gives -1 and the value is the size plus one.
    val speedIndex = speedList.indexOfFirst { it.speedValue == this.playRate }
    return mapOf(
        "play_type" to if (this.playerMode == 1) "竖屏" else "横屏",
        "video_duration" to totalDuration.toString(),
        "play_point" to this.currentPosition.toString(),
        "speed" to (speedListSize - speedIndex).toString()
    )
}

// 收藏显示状态切换
fun ItemShortVideoBinding.toggleCollectStatus(isCollect: Boolean) {
    // setCompoundDrawables draws with the drawable's own bounds, so they are set to its intrinsic
    // size first; otherwise the icon would not show.
    tvCollect.setCompoundDrawables(
        root.context.getCompatDrawable(
            if (isCollect) R.drawable.sv_collected_icon else R.drawable.sv_collect_icon
        )?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) },
        null,
        null,
        null
    )
}

/**
 * This function and the full-screen button functions after it find the first component keyed
 * CUSTOM_COMPONENT, cast it to SVCustomComponent and forward the call. If none is found or the
 * cast fails, the call does nothing or returns 0 or false.
 */
fun BaseVideoPlayer.getFullScreenBtnScreenLocation(): Int {
    return (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.CUSTOM_COMPONENT } as? SVCustomComponent)?.getFullScreenBtnScreenLocationBottom() ?: 0
}

fun BaseVideoPlayer.checkFullScreenBtn(adjustment: Int) {
    (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.CUSTOM_COMPONENT } as? SVCustomComponent)?.checkFullScreenBtn(adjustment)
}

fun BaseVideoPlayer.getFullScreenBtnAdjustment(): Int {
    return (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.CUSTOM_COMPONENT } as? SVCustomComponent)?.getAdjustment() ?: 0
}

fun BaseVideoPlayer.showFullScreenBtnTop(): Boolean {
    return (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.CUSTOM_COMPONENT } as? SVCustomComponent)?.showFullScreenBtnTop() ?: false
}

fun BaseVideoPlayer.showFullScreenBtn(show: Boolean) {
    (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.CUSTOM_COMPONENT } as? SVCustomComponent)?.showFullScreenBtn(show)
}

fun BaseVideoPlayer.setFullScreenBtnLayoutCallback(callback: (() -> Unit)?) {
    (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.CUSTOM_COMPONENT } as? SVCustomComponent)?.setOnFullScreenBtnLayoutComplete(callback)
}

fun BaseVideoPlayer.setFullScreenBtn(isShow: Boolean) {
    (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.CUSTOM_COMPONENT } as? SVCustomComponent)?.setShowFullScreenBtn(isShow)
}

/**
 * The render component is cast to the type initConfig chose for this player; Pair(0, 0) comes back
 * when it is missing.
 */
fun BaseVideoPlayer.getPlayerWH(): Pair<Int, Int> {
    return if (this is VideoPlayer) {
        (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.RENDER_COMPONENT } as? SVRenderComponent)?.playerWH ?: Pair(0, 0)
    } else {
        (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.RENDER_COMPONENT } as? SVVolcRenderComponent)?.playerWH ?: Pair(0, 0)
    }
}

/**
 * With the defaults, a scale of 1 and a zero offset are passed on.
 */
fun BaseVideoPlayer.setRenderViewScaleAndTranslation(scale: Float = 1f, translationXY: Pair<Float, Float> = Pair(0f, 0f)) {
    if (this is VideoPlayer) {
        (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.RENDER_COMPONENT } as? SVRenderComponent)?.updateScaleAndTranslation(scale, translationXY)
    } else {
        (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.RENDER_COMPONENT } as? SVVolcRenderComponent)?.updateScaleAndTranslation(scale, translationXY)
    }
}

fun BaseVideoPlayer.setRenderViewMarginBottom(marginBottom: Int) {
    if (this is VideoPlayer) {
        (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.RENDER_COMPONENT } as? SVRenderComponent)?.updateMarginBottom(marginBottom)
    } else {
        (videoPlayerConfig.initComponent.firstOrNull { it.key == ComponentKey.RENDER_COMPONENT } as? SVVolcRenderComponent)?.updateMarginBottom(marginBottom)
    }
}

/**
 * The position comes from bindingAdapterPosition at the time of the click, and the last argument
 * is 1 for a gesture and 0 for a tap.
 */
fun ItemShortVideoBinding.likeClicked(shortVideoVH: ShortVideoViewHolder, svCallback: IShortVideoCallback, uiState: ShortVideoUIState?, gestureClick: Boolean) {
    uiState?.let {
        val ret = {
            svCallback.likeClick(
                shortVideoVH.bindingAdapterPosition,
                !it.isLiked,
                if (gestureClick) 1 else 0
            )
        }
        // In the not-yet-liked branch the callback is always called with true, signed in or not;
        // the animation plays only for a signed-in user.
        if (!it.isLiked) {
            if (SignInUser.getInstance().isSignIn()) {
                lavLike.setAnimation(R.raw.sv_like)
                lavLike.playAnimation()
                lavLike.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // isLiked is read when the animation ends, so the final icon follows the
                        // state at that moment, not at the click.
                        lavLike.setImageResource(if (!it.isLiked) R.drawable.sv_like_icon else R.drawable.sv_unlike_icon)
                        // The listener removes itself, so listeners do not pile up over repeated
                        // likes.
                        lavLike.removeAnimatorListener(this)
                    }
                })
            }
            ret.invoke()
        } else {
            // 手势触发的点赞（已赞时不取消点赞）
            if (gestureClick) svCallback.likeClick(shortVideoVH.bindingAdapterPosition, true, 1)
            else {
                // Tapping an already liked item stops any running animation, shows the unliked
                // icon and calls back with false.
                lavLike.pauseAnimation()
                lavLike.setImageResource(R.drawable.sv_unlike_icon)
                ret.invoke()
            }
        }
    }
}

fun ItemShortVideoBinding.playPrepareAnim(play: Boolean) {
    if (play) lavVideoLoadind.visible() else lavVideoLoadind.gone()
}

/**
 * The count is 0 when the root is not directly inside a RecyclerView or the RecyclerView has no
 * adapter.
 */
fun ItemShortVideoBinding.listDataCount(): Int {
    with(root.parent) {
        if (this is RecyclerView) {
            return adapter?.itemCount ?: 0
        }
    }
    return 0
}

fun ItemShortVideoBinding.bindUI(player: BaseVideoPlayer, shortVideoUIState: ShortVideoUIState, contentClickCB: (View) -> Unit) {
    // A blank author name falls back to the fixed text "示例课堂".
    tvName.text = shortVideoUIState.authorInfo.name.run { if (isBlank()) "示例课堂" else this }
    tvContent.setSpanText(root.context.makeContentSpan(this, player, shortVideoUIState, contentClickCB))
    // The like, comment and collect counts show their number only when it is above 0; otherwise
    // they show the label string.
    tvLike.text =
        if (shortVideoUIState.likeNumber > 0) shortVideoUIState.likeNumber.toString() else root.context.getString(
            R.string.sv_like
        )
    tvComment.text =
        if (shortVideoUIState.commentNumber > 0) shortVideoUIState.commentNumber.toString() else root.context.getString(
            R.string.sv_comment
        )
    tvCollect.text =
        if (shortVideoUIState.collectNumber > 0) shortVideoUIState.collectNumber.toString() else root.context.getString(
            R.string.sv_collect
        )
    toggleCollectStatus(shortVideoUIState.isCollect)
    ImageRender.getInstance().setImage(ivAvatar, shortVideoUIState.authorInfo.avatarUrl, R.drawable.common_default_header_avatar)
    // The badge and its mask are shown or hidden together, depending on whether a pendant image
    // URL exists.
    if (shortVideoUIState.pendantInfo.pendantImageUrl.isEmpty()) {
        ivBadge.gone()
        badgeMask.gone()
    } else {
        ivBadge.visible()
        badgeMask.visible()
        ImageRender.getInstance().setImage(ivBadge, shortVideoUIState.pendantInfo.pendantImageUrl, 0)
    }
    if (shortVideoUIState.authorInfo.isFollowed) {
        btnFollow.text = "已关注"
        btnFollow.setBackgroundResource(R.drawable.sv_follow_12_stroke_bg)
    } else {
        btnFollow.text = "关注"
        btnFollow.setBackgroundResource(R.drawable.bg_ff443d_corner_12)
    }

    // A like animation that is running on a liked item is left to finish and set its own icon; in
    // every other case the animation is cancelled and the static icon matches isLiked.
    if (!lavLike.isAnimating || !shortVideoUIState.isLiked) {
        lavLike.cancelAnimation()
        lavLike.setImageResource(if (shortVideoUIState.isLiked) R.drawable.sv_like_icon else R.drawable.sv_unlike_icon)
    }
    gpBottomTempGroup.visible(!shortVideoUIState.hideComment)
}

// 控制父 RecyclerView 是否可以拦截触摸事件
fun ItemShortVideoBinding.allowRVScroll(allow: Boolean) {
    with(root.parent) {
        if (this is RecyclerView) {
            // Passing !allow means that allow == false stops the RecyclerView from intercepting,
            // so this item keeps the touch sequence.
            requestDisallowInterceptTouchEvent(!allow)
        }
    }
}

/**
 * The text is the title, a space and the content with newlines replaced by spaces, then optionally
 * a vote part and topic tags. Every part is clickable, and the parent view's click is passed
 * through contentClickCB for the title and vote parts.
 */
fun Context.makeContentSpan(binding: ItemShortVideoBinding, player: BaseVideoPlayer, shortVideoUIState: ShortVideoUIState, contentClickCB: (View) -> Unit): Spanned {
    val specialSpan = shortVideoUIState.content
    val ssb = SpannableStringBuilder()
    val titleSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // The click returns early when SafeClickUtil.isSafeClick rejects the key made from the
            // widget id; the vote and topic spans check the same way.
            if (!SafeClickUtil.isSafeClick(widget.id.toString())) {
                return
            }
            contentClickCB.invoke(widget)
            with(VideoTracker) { shortVideoUIState.videoTextClick(player.playParams(), "普通文本") }
        }

        // super is not called, so ClickableSpan's link color and underline are not applied and the
        // text keeps the view's own color.
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    var flag = ssb.length
    ssb.append(specialSpan.title)
    ssb.append(" ")
    ssb.append(specialSpan.content.replace("\n", " "))

    // For example, title "A" and content "b\nc" give "A b c", and the title span covers all five
    // characters.
    ssb.setSpan(titleSpan, flag, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    if (!specialSpan.voteTitle.isBlank()) {
        // This separating space is appended before flag is reset, so it lies outside the vote
        // span.
        ssb.append(" ")
        val voteSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!SafeClickUtil.isSafeClick(widget.id.toString())) {
                    return
                }
                contentClickCB.invoke(widget)
                with(VideoTracker) { shortVideoUIState.videoTextClick(player.playParams(), if (specialSpan.isPK) "PK组件" else "投票组件") }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        flag = ssb.length
        // 增加icon
        val icon = getCompatDrawable(R.drawable.sv_pk_vote_icon)
        if (icon != null) {
            // 设置Drawable大小
            icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            // 创建一个ImageSpan
            val imageSpan = CenterImageSpan(icon, ImageSpan.ALIGN_CENTER)
            // 设置ImageSpan属性
            val iconStart = ssb.length
            // The single space is the character the ImageSpan draws the icon over; it is skipped
            // when the drawable cannot be loaded.
            ssb.append(" ")
            ssb.setSpan(imageSpan, iconStart, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // 设置字体颜色
        val colorSpan = ForegroundColorSpan(getCompatColor(R.color.gtui_color_font_gy_4))
        val voteTitleStart = ssb.length
        ssb.append(specialSpan.voteTitle)
        ssb.setSpan(colorSpan, voteTitleStart, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The vote span runs from flag, so a click on either the icon or the vote title hits it,
        // while the color covers only the title.
        ssb.setSpan(voteSpan, flag, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    // 设置话题
    if (specialSpan.topicList.isNotEmpty()) {
        // 设置字体颜色
        val colorSpan = ForegroundColorSpan(getCompatColor(R.color.gtui_color_font_gy_4))
        flag = ssb.length
        // Each tag is appended as " #name" with its own click span, and one color span then covers
        // all of the tags together.
        specialSpan.topicList.forEach {
            val topicSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (!SafeClickUtil.isSafeClick(widget.id.toString())) {
                        return
                    }
                    with(VideoTracker) { shortVideoUIState.videoTextClick(player.playParams(), "话题词") }
                    // A blank jump URL or a tagType of 1 shows a toast instead of navigating.
                    if (it.tagJumpUrl.isBlank() || it.tagType == 1) {
                        // tagType 1 没有开放查看
                        "该话题暂未开放查看哦".toastCenter()
                    } else Router.navigation(this@makeContentSpan, it.tagJumpUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            val topicStart = ssb.length
            ssb.append(" #${it.tagName}")
            ssb.setSpan(topicSpan, topicStart, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        ssb.setSpan(colorSpan, flag, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    // The builder is copied into an immutable SpannedString before it is returned.
    return SpannedString(ssb)
}
