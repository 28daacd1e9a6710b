/*
 * Renders one moment entry in the comment list as a ConstraintLayout that inflates its own binding
 * and receives data through CommentItemProxy.bind. Binding fills the avatar, nickname, poster tag,
 * title text with clickable links, time, topic tags and like icon, then attaches click listeners.
 * Avatar, nickname and poster-tag taps open the poster's home page and report through avatarClick,
 * while link and topic taps report through momentTexClick. Like taps pass through
 * LoginActionHelper, which is attached when the view joins a window and released when it leaves.
 * Every click listener is throttled by a timestamp stored on the clicked view under fastClickKey.
 */
package com.callaria.shortvideo.comment.ui.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.SystemClock
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.ui.extension.toastCenter
import com.callaria.shortvideo.R
import com.callaria.shortvideo.ShortVideoScreenState
import com.callaria.shortvideo.api.model.Tag
import com.callaria.shortvideo.comment.logic.CommentItemProxy
import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.statistic.avatarClick
import com.callaria.shortvideo.comment.statistic.momentTexClick
import com.callaria.shortvideo.comment.storage.CommentStorageHelper
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.comment.ui.CommentTopicListView
import com.callaria.shortvideo.comment.ui.initTag
import com.callaria.shortvideo.comment.ui.processLinkMarkdown
import com.callaria.shortvideo.databinding.ItemCommentMomentBinding
import com.callaria.shortvideo.helper.LoginActionHelper
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.utils.ImageRender

/**
 * svScreenState is read only for its playTrackStatusFlow value, which is passed to the click
 * statistics.
 */
class CommentMomentItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val svScreenState: ShortVideoScreenState? = null,
    val reduceBlock: ((Reducer) -> Unit)? = null
) : ConstraintLayout(context, attrs, defStyleAttr), CommentItemProxy {
    val binding: ItemCommentMomentBinding
    /**
     * Bound to the window lifecycle through attach and release below; the like action runs through
     * it.
     */
    private val loginActionHelper = LoginActionHelper()

    init {
        // Only the bottom padding changes, to 12dp; the other three sides keep their current
        // values.
        setPadding(paddingLeft, paddingTop, paddingRight, 12.getDp())
        // Passing this as the parent inflates the layout's views directly into this
        // ConstraintLayout.
        binding = ItemCommentMomentBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun bind(rv: RecyclerView?, item: CommentItemUIState, pos: Int) {
        // Other state types return before any view is touched, so the row keeps whatever an
        // earlier bind set.
        if (item !is CommentItemUIState.Moment) {
            return
        }
        // 贴子头像
        ImageRender.getInstance().setImage(
            binding.ivAvatar,
            item.moment.momentDetail.posterInfo.avatarUrl,
            R.drawable.common_default_header_avatar
        )
        val nickname = item.moment.momentDetail.posterInfo.name
        // 贴子昵称
        binding.tvNickname.text =
            if (nickname.isNullOrBlank()) "示例" else nickname
        //  头像昵称标签 点击
        val clickView = arrayOf<View?>(
            binding.tvNickname,
            binding.ivAvatar,
            binding.tvTag
        )
        clickView.forEach {
            it?.setOnClickListener {
                // Throttle: the last handled click time is read from the view tag (0L if none) and
                // the tap runs only when more than 600 ms have passed. With a stored time of 10000
                // ms, a tap at 10400 is ignored and one at 10700 runs.
                if (SystemClock.elapsedRealtime() - (it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long > 600L) {
                    // A blank home-page URL skips navigation, but the click is still reported.
                    val jumpUrl = item.moment.momentDetail.userHomePageJumpUrl
                    if (!jumpUrl.isNullOrBlank()) {
                        Router.navigation(context, jumpUrl)
                    }
                    avatarClick(
                        item.pos, item.momentNumber, item.moment.momentDetail.contentType, item.moment.momentDetail.posterInfo.name,
                        item.moment.momentDetail.posterInfo.teacherEmailPrefix, item.moment.momentDetail.posterInfo.posterNumber == CommentStorageHelper.getPosterInfo().posterNumber,
                        when (it.id) {
                            R.id.tv_nickname -> "昵称"
                            R.id.iv_avatar -> "头像"
                            R.id.tv_tag -> "标签"
                            else -> "头像"
                        }
                    )
                    // The time is stored only after a handled tap, so ignored taps do not extend
                    // the 600 ms window.
                    it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
        // 添加超链接点击事件
        val handleTitle = if (item.moment.momentDetail.title.isNotBlank()) {
            "${item.moment.momentDetail.title}" + " ${item.moment.momentDetail.content}"
        } else {
            item.moment.momentDetail.content
        }
        // Any link in the resulting text reports a link click through clickCB; a null screen state
        // reports an empty play-track map.
        binding.tvTitle.text = handleTitle.processLinkMarkdown(
            clickCB = {
                momentTexClick(
                    item.pos, item.momentNumber, item.moment.momentDetail.contentType, item.moment.momentDetail.posterInfo.name,
                    "超链", item.moment.momentDetail.showSource, item.moment.momentDetail.redis, item.moment.momentDetail.redisKey,
                    svScreenState?.playTrackStatusFlow?.value ?: mapOf()
                )
            }
        )
        // Needed so clickable spans in the title receive taps.
        binding.tvTitle.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTime.text = item.moment.momentDetail.createTime
        binding.tvTag.initTag(item.moment.momentDetail.posterInfo.posterTag)

        binding.tagsContainer.setTags(item.moment.momentDetail.tags)
        binding.tagsContainer.setOnTagClickListener(object : CommentTopicListView.OnTagClickListener {
            override fun onTagClick(tag: Tag, pos: Int) {
                // A topic without a jump URL shows a toast instead; the statistic is reported in
                // both cases.
                if (tag.tagJumpUrl.isNotBlank()) {
                    Router.navigation(context, tag.tagJumpUrl)
                } else {
                    "该话题暂未开放查看哦".toastCenter(context)
                }
                momentTexClick(
                    item.pos, item.momentNumber, item.moment.momentDetail.contentType, item.moment.momentDetail.posterInfo.name,
                    "话题词", item.moment.momentDetail.showSource, item.moment.momentDetail.redis, item.moment.momentDetail.redisKey,
                    svScreenState?.playTrackStatusFlow?.value ?: mapOf()
                )
            }
        })

        if (item.moment.isLiked) { // 数据初始化时不播放动画
            binding.lavLike.setImageResource(R.drawable.sv_like_icon)
        } else {
            binding.lavLike.setImageResource(R.drawable.comment_unlike_icon)
        }
        binding.tvLike.text =
            if (item.moment.momentDetail.dataDetail.like == 0L) "赞" else item.moment.momentDetail.dataDetail.like.toString()
        val likeView = arrayOf<View>(
            binding.tvLike,
            binding.lavLike
        )
        likeView.forEach {
            it.setOnClickListener {
                if (SystemClock.elapsedRealtime() - (it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long > 600L) {
                    // Taps are throttled as above, and the action runs through the login check; if
                    // the user is still not signed in when it runs, it returns. The branch follows
                    // item.moment.isLiked, and likeMomentCb is then called with the item after the
                    // icon changes.
                    loginActionHelper.loginCheckAction(
                        context = context,
                        action = {
                            if (!SignInUser.getInstance().isSignIn()) return@loginCheckAction
                            if (!item.moment.isLiked) {
                                // A running animation is not restarted; the listener removes
                                // itself on end and leaves the static liked icon.
                                if (!binding.lavLike.isAnimating) {
                                    binding.lavLike.setAnimation(R.raw.sv_like)
                                    binding.lavLike.playAnimation()
                                    binding.lavLike.addAnimatorListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            super.onAnimationEnd(animation)
                                            binding.lavLike.removeAnimatorListener(this)
                                            binding.lavLike.setImageResource(R.drawable.sv_like_icon)
                                        }
                                    })
                                }
                            } else {
                                // Unliking stops any running animation and shows the unlike icon
                                // right away.
                                binding.lavLike.pauseAnimation()
                                binding.lavLike.setImageResource(R.drawable.comment_unlike_icon)
                            }
                            item.likeMomentCb.invoke(item)
                        }
                    )
                    it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        // The like count, like icon and reply views are hidden at the end of every bind, after
        // their content and listeners are set.
        binding.tvLike.invisible()
        binding.lavLike.invisible()
        binding.tvReply.invisible()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rows may be attached and detached many times while recycled, so the helper is attached
        // again on each attach.
        loginActionHelper.attach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with attach above so the helper is released whenever the row leaves the window.
        loginActionHelper.release()
    }
}
