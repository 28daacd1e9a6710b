/*
 * Renders one top-level comment row in a RecyclerView and wires every interaction on it: profile
 * navigation with click statistics, liking behind a login check, a long-press popup, tap-to-reply
 * and expand/collapse of long text. Most state changes are not kept here; they go back through
 * callbacks on the bound CommentItemUIState.Level1, and only the like icon is updated locally.
 * Folding depends on itemLayoutInfo.maxDisplayLines, where -1 means not yet measured. Clicks share
 * a 600ms debounce stored in each view's fastClickKey tag, and loginHelper follows window attach
 * and detach.
 */
package com.callaria.shortvideo.comment.ui.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.ui.util.NoLongPressLinkMovementMethod
import com.callaria.shortvideo.R
import com.callaria.shortvideo.comment.logic.CommentItemProxy
import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.statistic.avatarClick
import com.callaria.shortvideo.comment.storage.CommentStorageHelper
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.comment.ui.initTag
import com.callaria.shortvideo.comment.ui.processLinkMarkdown
import com.callaria.shortvideo.comment.ui.showInputDialog
import com.callaria.shortvideo.comment.ui.showMorePopup
import com.callaria.shortvideo.databinding.ItemCommentLevel1Binding
import com.callaria.shortvideo.helper.LoginActionHelper
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

/**
 * reduceBlock is optional and is only handed on to showMorePopup on long press.
 */
class CommentLevel1Item @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, val reduceBlock: ((Reducer) -> Unit)? = null) : ConstraintLayout(context, attrs, defStyleAttr), CommentItemProxy {
    companion object {
        /**
         * Text measured at more lines than this shows the ellipsis and the expand control, and is
         * cut to this many lines while collapsed.
         */
        const val MAX_DISPLAY_LINES_COUNT = 3   //默认最大行数
    }

    private val loginHelper: LoginActionHelper = LoginActionHelper()
    /**
     * Inflated with this view as parent, so the layout's children sit directly inside this
     * ConstraintLayout.
     */
    val binding = ItemCommentLevel1Binding.inflate(LayoutInflater.from(context), this)

    init {
        // Only the bottom padding is replaced, with 12dp as row spacing; the other three sides
        // keep their current values.
        val spacing = 12.getDp()
        setPadding(paddingLeft, paddingTop, paddingRight, spacing)
    }

    /**
     * Both branches cap the title at three lines, so a freshly measured item always starts
     * collapsed. For example, lineCount 5 shows the ellipsis and the expand control, while
     * lineCount 2 hides both. For a Level1 item the count is then reported through
     * setItemLayoutInfoCb with the old collapsedItemHeight, so later binds skip measuring.
     */
    private fun applyLineCountLayout(binding: ItemCommentLevel1Binding, lineCount: Int, item: CommentItemUIState) {
        with(binding) {
            val level1 = item as? CommentItemUIState.Level1
            if (lineCount > MAX_DISPLAY_LINES_COUNT) {
                tvExpand.visibility = View.VISIBLE
                tvTitle.maxLines = MAX_DISPLAY_LINES_COUNT
                tvEllipsis.visibility = View.VISIBLE
                tvExpand.text = "展开"
            } else {
                tvTitle.maxLines = MAX_DISPLAY_LINES_COUNT
                tvEllipsis.visibility = View.GONE
                tvExpand.visibility = View.GONE
            }
            level1?.let {
                it.setItemLayoutInfoCb?.invoke(item,
                    ItemLayoutInfo(it.commentDetailWrapper.itemLayoutInfo.collapsedItemHeight, lineCount))
            }
        }
    }

    override fun bind(rv: RecyclerView?, item: CommentItemUIState, pos: Int) {
        // Items that are not Level1, or that have no wrapper, are left unbound.
        val level1 = item as? CommentItemUIState.Level1 ?: return
        val commentDetailWrapper = level1.commentDetailWrapper ?: return
        ImageRender.getInstance().setImage(binding.ivAvatar,
            commentDetailWrapper.commentDetail.posterInfo.avatarUrl,
            R.drawable.common_default_header_avatar
        )

        // A blank poster name falls back to a fixed placeholder label.
        binding.tvNickname.text = commentDetailWrapper.commentDetail.posterInfo.name.ifBlank { "示例用户" }
        //点击名字头像跳转个人主页
        listOf(binding.tvNickname, binding.ivAvatar, binding.tvTag).forEach { view ->
            view.setOnClickListener { clicked ->
                //600ms内的重复点击忽略
                val lastClickTime = (clicked.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                // A missing tag is read as 0L, so only a repeat tap within 600ms of the last
                // handled one is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    val jumpUrl = commentDetailWrapper.commentDetail.posterInfo.userHomePageJumpUrl
                    // Navigation needs a non-blank URL, but the statistic below is reported either
                    // way.
                    if (jumpUrl.isNotBlank()) {
                        Router.navigation(context, jumpUrl)
                    }
                    // The clicked view decides the statistic label, and any unknown id is counted
                    // as the avatar.
                    val type = when (clicked.id) {
                        R.id.tv_nickname -> "昵称"
                        R.id.iv_avatar -> "头像"
                        R.id.tv_tag -> "标签"
                        else -> "头像"
                    }
                    val pos = level1.pos
                    val momentNumber = level1.momentNumber
                    val contentType = level1.moment?.momentDetail?.contentType ?: 0
                    val posterName = level1.moment?.momentDetail?.posterInfo?.name ?: ""
                    val posterPrefix = level1.moment?.momentDetail?.posterInfo?.teacherEmailPrefix ?: ""
                    // Compares the moment's poster with the locally stored poster info. With no
                    // moment the left side is null.
                    val isPublisher = level1.moment?.momentDetail?.posterInfo?.posterNumber == CommentStorageHelper.getPosterInfo().posterNumber
                    avatarClick(pos, momentNumber, contentType, posterName, posterPrefix, isPublisher, type)
                    // The timestamp is stored only after a handled click, and this starts the next
                    // 600ms window.
                    clicked.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
        // The callback given to processLinkMarkdown opens the reply dialog for this item.
        binding.tvTitle.text = commentDetailWrapper.commentDetail.content.processLinkMarkdown {
            showInputDialog(context, item)
        }
        // A movement method is needed for link spans in the title to react to taps.
        binding.tvTitle.movementMethod = NoLongPressLinkMovementMethod.INSTANCE
        binding.tvTime.text = commentDetailWrapper.commentDetail.createTime
        binding.tvTag.initTag(commentDetailWrapper.commentDetail.posterInfo.posterTag)

        //点赞
        if (commentDetailWrapper.isLiked) {
            binding.lavLike.setImageResource(R.drawable.sv_like_icon)
        } else {
            binding.lavLike.setImageResource(R.drawable.comment_unlike_icon)
        }
        // Zero likes shows a text label in place of a number.
        binding.tvLike.text = if (commentDetailWrapper.commentDetail.likeNumber == 0) {
            "赞"
        } else {
            commentDetailWrapper.commentDetail.likeNumber.toString() + ""
        }
        listOf(binding.tvLike, binding.lavLike).forEach { view ->
            view.setOnClickListener { clicked ->
                val lastClickTime = (clicked.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    loginHelper.loginCheckAction(context) {
                        // Sign-in is checked again inside the callback, so nothing happens if it
                        // runs while still signed out.
                        if (!SignInUser.getInstance().isSignIn()) return@loginCheckAction
                        if (!commentDetailWrapper.isLiked) {
                            // An animation already playing is not restarted. The listener removes
                            // itself on end, so listeners do not build up over repeated likes, and
                            // then the static liked icon is set.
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
                            // Unliking stops any running animation and shows the unliked icon
                            // right away.
                            binding.lavLike.pauseAnimation()
                            binding.lavLike.setImageResource(R.drawable.comment_unlike_icon)
                        }
                        // Called for both like and unlike. isLiked and the count change only
                        // through this callback, not here.
                        level1.likeCommentCb.invoke(level1)
                    }
                    // Stamped even when the login check does not run the action.
                    clicked.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        //长按弹出Popup
        binding.root.setOnLongClickListener {
            // Both the row and the title get this listener. Returning true consumes the long press
            // so no click follows it.
            showMorePopup(context, item, reduceBlock)
            return@setOnLongClickListener true
        }
        binding.tvTitle.setOnLongClickListener {
            showMorePopup(context, item, reduceBlock)
            return@setOnLongClickListener true
        }

        //点击评论弹出输入框
        listOf(binding.root).forEach { view ->
            view.setOnClickListener { clicked ->
                val lastClickTime = (clicked.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // Tapping the row, outside views with their own click listeners, opens the
                    // reply input for this comment.
                    showInputDialog(context, item)
                    clicked.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        //判断折叠展开
        val maxDisplayLines = commentDetailWrapper.itemLayoutInfo.maxDisplayLines
        // -1 means not yet measured. 0..3 means the text fits with no folding, and anything larger
        // can be folded.
        if (maxDisplayLines == -1) {
            //未测量过的情况
            binding.tvTitleDuplicate.text = binding.tvTitle.text
            // For example, a 1080px list with no padding at density 3 gives 1080 - (32 + 11) * 3 =
            // 951px.
            val availWidth = if (rv != null) {
                //扣除RecyclerView内边距及固定间距
                rv.width - (rv.paddingLeft + rv.paddingRight + 32.getDp() + 11.getDp())
            } else {
                resources.displayMetrics.widthPixels
            }
            //没限制行数
            binding.tvTitleDuplicate.maxLines = Integer.MAX_VALUE
            // Exact width with unbounded height lets lineCount reflect the full wrap of the hidden
            // copy.
            binding.tvTitleDuplicate.measure(
                View.MeasureSpec.makeMeasureSpec(availWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            applyLineCountLayout(binding, binding.tvTitleDuplicate.lineCount, level1)
            // The copy exists only for measuring and is hidden again right away.
            binding.tvTitleDuplicate.visibility = View.GONE
        } else if (maxDisplayLines in 0..3) {
            //不超过三行，不需要折叠展开
            binding.tvTitle.maxLines = Integer.MAX_VALUE
            binding.tvEllipsis.visibility = View.GONE
            binding.tvExpand.visibility = View.GONE
        } else {
            //折叠或者展开的情况
            if (commentDetailWrapper.isContentExpand) {
                binding.tvTitle.maxLines = Integer.MAX_VALUE
                binding.tvEllipsis.visibility = View.GONE
                binding.tvExpand.visibility = View.VISIBLE
                binding.tvExpand.text = "收起"
            } else {
                binding.tvTitle.maxLines = MAX_DISPLAY_LINES_COUNT
                binding.tvEllipsis.visibility = View.VISIBLE
                binding.tvExpand.visibility = View.VISIBLE
                binding.tvExpand.text = "展开"
            }
        }
        listOf(binding.tvEllipsis, binding.tvExpand).forEach { view ->
            view.setOnClickListener { clicked ->
                val lastClickTime = (clicked.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // When collapsing with a scroll check present, the toggle is passed as a
                    // continuation, so it runs only when that callback invokes it.
                    if (commentDetailWrapper.isContentExpand && level1.contentExpandWithScrollCheckCb != null) {
                        level1.contentExpandWithScrollCheckCb.invoke(item) {
                            level1.contentExpandCb.invoke(item)
                        }
                    } else {
                        //先改变收起态或展开态
                        level1.contentExpandCb.invoke(item)
                        //如果collapseHeight没有保存过，补充一下
                        if (level1.commentDetailWrapper.itemLayoutInfo.collapsedItemHeight == -1) {
                            level1.setItemLayoutInfoCb!!.invoke(
                                item,
                                ItemLayoutInfo(
                                    binding.root.height,
                                    level1.commentDetailWrapper.itemLayoutInfo.maxDisplayLines
                                )
                            )
                        }
                    }
                    clicked.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The helper is attached and released together with the window, so a recycled view that
        // attaches again gets it back.
        loginHelper.attach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loginHelper.release()
    }
}
