/*
 * Renders one second-level comment reply as a row: avatar, nickname, tag, an optional "回复 name："
 * prefix, body text, time, like button and a fold/expand control. bind reads a
 * CommentItemUIState.Level2 and installs click listeners that report back through the model's
 * callbacks (likeCommentCb, contentExpandCb, contentExpandWithScrollCheckCb, setItemLayoutInfoCb)
 * instead of changing the data here. When itemLayoutInfo.maxDisplayLines is -1, the text is
 * measured off-screen in tvTitleDuplicate and the line count is sent back, so later binds pick the
 * fold state from the stored value. LoginActionHelper is attached and released with the window,
 * and like clicks go through it.
 */
package com.callaria.shortvideo.comment.ui.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.ui.util.NoLongPressLinkMovementMethod
import com.callaria.shortvideo.R
import com.callaria.shortvideo.api.model.CommentDetail
import com.callaria.shortvideo.comment.logic.CommentItemProxy
import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.statistic.avatarClick
import com.callaria.shortvideo.comment.storage.CommentStorageHelper
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.comment.ui.initTag
import com.callaria.shortvideo.comment.ui.processLinkMarkdown
import com.callaria.shortvideo.comment.ui.showInputDialog
import com.callaria.shortvideo.comment.ui.showMorePopup
import com.callaria.shortvideo.databinding.ItemCommentLevel2Binding
import com.callaria.shortvideo.helper.LoginActionHelper
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.utils.ImageRender

/**
 * reduceBlock is only passed on to showMorePopup when the row is long-pressed, so it may be null
 * when the popup needs no reducer.
 */
class CommentLevel2Item @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val reduceBlock:((Reducer) -> Unit)? = null
) : ConstraintLayout(context, attrs, defStyleAttr), CommentItemProxy {

    init {
        // The 44dp left indent is also subtracted in the measuring width in bind, so the two
        // values must change together or the measured line count will not match the real one.
        setPadding(44.getDp(), paddingTop, paddingRight, 12.getDp())
    }

    /**
     * The two-argument inflate adds the layout's views straight into this ConstraintLayout, so
     * binding.root below refers to this row itself.
     */
    val binding = ItemCommentLevel2Binding.inflate(LayoutInflater.from(context), this)
    private val loginActionHelper = LoginActionHelper()

    private fun isReplyType(commentType: Int): Boolean {
        return commentType == 2
                || commentType == 3
                || commentType == 4
    }

    /**
     * 检查是否有不同父评论（链式回复）
     */
    private fun hasDifferentParent(detail: CommentDetail): Boolean {
        // Returns true when the reply targets a comment other than the root, including when
        // exactly one of the two comments is null; when both are null the numbers match and it
        // returns false.
        return detail.rootComment?.commentNumber != detail.parentComment?.commentNumber
    }

    /**
     * 更新行数相关的视图显示状态
     */
    private fun updateLineCountViews(binding: ItemCommentLevel2Binding, lineCount: Int, item: CommentItemUIState) {
        // Both branches cap the title at 3 lines; only text over 3 lines shows the ellipsis and
        // "展开". The measured count is reported as maxDisplayLines while the existing
        // collapsedItemHeight is kept. For example, 5 lines are stored as 5 and later binds choose
        // the expand or collapse branch; 2 lines are stored as 2 and later binds use the unlimited
        // branch.
        val model = item as? CommentItemUIState.Level2
        if (lineCount > 3) {
            binding.tvExpand.visibility = View.VISIBLE
            binding.tvTitle.maxLines = 3
            binding.tvEllipsis.visibility = View.VISIBLE
            binding.tvExpand.text = "展开"
        } else {
            binding.tvTitle.maxLines = 3
            binding.tvEllipsis.visibility = View.GONE
            binding.tvExpand.visibility = View.GONE
        }

        // 通知layout信息已确定
        model?.setItemLayoutInfoCb?.invoke(
            item,
            ItemLayoutInfo(model.commentDetailWrapper.itemLayoutInfo.collapsedItemHeight, lineCount)
        )
    }

    override fun bind(rv: RecyclerView?, item: CommentItemUIState, pos: Int) {
        // A non-Level2 item or a null wrapper returns before anything is set, so the row keeps the
        // views and listeners from its previous bind.
        val model = item as? CommentItemUIState.Level2 ?: return
        val commentDetailWrapper = model.commentDetailWrapper ?: return
        binding.apply {
            // 头像
            ImageRender.getInstance().setImage(ivAvatar, commentDetailWrapper.commentDetail.posterInfo.avatarUrl, R.drawable.common_default_header_avatar)
            tvNickname.text = commentDetailWrapper.commentDetail.posterInfo.name
                .let { if (it.isNullOrBlank()) "云帆" else it }
            // All three views share one handler, which opens the poster's home page only when the
            // URL is not blank and always reports avatarClick, including whether the moment's
            // poster is the locally stored poster.
            arrayOf(tvNickname, ivAvatar, tvTag).forEach { view ->
                view.setOnClickListener { v ->
                    // 防止快速重复点击
                    val lastClickTime = v.getTag(KtxR.id.fastClickKey) as Long? ?: 0L
                    // Debounce: with the last click at 1000 ms and this one at 1500 ms, the gap of
                    // 500 ≤ 600 drops the click. The timestamp is written only after a handled
                    // click, so dropped clicks do not extend the window.
                    if (SystemClock.elapsedRealtime() - lastClickTime <= 600L) {
                        return@setOnClickListener
                    }
                    if (commentDetailWrapper.commentDetail.posterInfo.userHomePageJumpUrl.isNotBlank()) {
                        Router.navigation(context, commentDetailWrapper.commentDetail.posterInfo.userHomePageJumpUrl)
                    }

                    // Any other id is reported with the avatar label.
                    val clickType = when (v.id) {
                        R.id.tv_nickname -> "昵称"
                        R.id.iv_avatar -> "头像"
                        R.id.tv_tag -> "标签"
                        else -> "头像"
                    }
                    avatarClick(
                        model.pos,
                        model.momentNumber,
                        model.moment?.momentDetail?.contentType ?: 0,
                        model.moment?.momentDetail?.posterInfo?.name ?: "",
                        model.moment?.momentDetail?.posterInfo?.teacherEmailPrefix ?: "",
                        (model.moment?.momentDetail?.posterInfo?.posterNumber == CommentStorageHelper.getPosterInfo().posterNumber),
                        clickType
                    )
                    v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // 初始化tag显示
            tvTag.initTag(commentDetailWrapper.commentDetail.posterInfo.posterTag)

            // 构建内容文本
            var content = SpannableStringBuilder()

            // 添加回复声明（如果有不同父评论）
            val parentName = commentDetailWrapper.commentDetail.parentComment?.posterInfo?.name?.takeIf { it.isNotBlank() }?.let { "$it："} ?: ""
            // parentName already ends with a full-width colon and is empty when the name is blank,
            // so the prefix appears only for chained replies with a real name. Only the name is
            // grey; "回复 " keeps the default color.
            if (hasDifferentParent(commentDetailWrapper.commentDetail)&& parentName.isNotBlank()) {
                content.append("回复 ")
                val span = ForegroundColorSpan(Color.parseColor("#9698A2"))
                val start = content.length
                content.append(parentName)
                content.setSpan(span, start, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // 添加正文内容
            val parsedContent = commentDetailWrapper.commentDetail.content.processLinkMarkdown {
                showInputDialog(context, item)
            }
            content.append(parsedContent)

            // The frozen SpannedString is also copied into tvTitleDuplicate below, so the measured
            // text is the same as the text shown.
            val spannedString = SpannedString(content)

            tvTitle.text = spannedString
            tvTitle.movementMethod = NoLongPressLinkMovementMethod.INSTANCE


            // 设置时间
            tvTime.text = commentDetailWrapper.commentDetail.createTime

            // Rows are reused, so listeners left from an earlier bind are cleared; otherwise an
            // old onAnimationEnd could overwrite the icon set here.
            lavLike.removeAllAnimatorListeners()
            if (commentDetailWrapper.isLiked) {
                lavLike.setImageResource(R.drawable.sv_like_icon)
            } else {
                lavLike.setImageResource(R.drawable.comment_unlike_icon)
            }
            // 赞按钮
            tvLike.text = commentDetailWrapper.commentDetail.likeNumber.let { if(it == 0) "赞" else it.toString() }
            // 点赞
            arrayOf(tvLike, lavLike).forEach { view ->
                view.setOnClickListener { v ->
                    val lastClickTime = v.getTag(KtxR.id.fastClickKey) as Long? ?: 0L
                    if (SystemClock.elapsedRealtime() - lastClickTime <= 600L) {
                        return@setOnClickListener
                    }
                    // Only a signed-in user gets past this point. Liking plays the sv_like
                    // animation (unless one is running) and swaps in the static liked icon when it
                    // ends; unliking stops it and shows the unliked icon. likeCommentCb runs in
                    // both cases and owns the real state change, because isLiked is read from the
                    // wrapper captured at bind time.
                    loginActionHelper.loginCheckAction(context) {
                        if (!SignInUser.getInstance().isSignIn()) {
                            return@loginCheckAction
                        }
                        if (!commentDetailWrapper.isLiked) {
                            if (!lavLike.isAnimating) {
                                lavLike.setAnimation(R.raw.sv_like)
                                lavLike.playAnimation()
                                // Clearing again right before adding leaves exactly one end
                                // listener, even after repeated likes.
                                lavLike.removeAllAnimatorListeners()
                                lavLike.addAnimatorListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        super.onAnimationEnd(animation)
                                        lavLike.setImageResource(R.drawable.sv_like_icon)
                                    }
                                })
                            }
                        } else {
                            lavLike.pauseAnimation()
                            lavLike.setImageResource(R.drawable.comment_unlike_icon)
                        }
                        model.likeCommentCb.invoke(model)
                    }
                    v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // 卡片点击
            // 弹出功能区
            root.setOnLongClickListener {
                showMorePopup(context, item, reduceBlock)
                true
            }
            tvTitle.setOnLongClickListener {
                showMorePopup(context, item, reduceBlock)
                true
            }

            // A tap on the row opens the reply input dialog, with the same 600 ms debounce.
            arrayOf(root).forEach { view ->
                view.setOnClickListener { v ->
                    val lastClickTime = v.getTag(KtxR.id.fastClickKey) as Long? ?: 0L
                    if (SystemClock.elapsedRealtime() - lastClickTime <= 600L) {
                        return@setOnClickListener
                    }
                    showInputDialog(context, item)
                    v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // 二级评论折叠逻辑
            // 1. 折叠行数等于 -1 时，计算出内容的展开行数
            // 2. 折叠行数大于 -1 小于 4 时，表示内容展开到最大显示行数都没超过 4 行，则不折叠
            // 3. 折叠行数在大于等于 4 且未展开时，说明有折叠按钮且按钮为“展开”
            // 4. 除以上情况外，说明有折叠按钮且折叠按钮为“收起”
            // -1 的情况需要计算行数以展示隐藏富文本
            if (commentDetailWrapper.itemLayoutInfo.maxDisplayLines == -1) {
                // Measuring width is the RecyclerView width minus its padding and 44 + 32 + 11 dp.
                // For example, at width 1080 px, no padding and density 3: 1080 − (132 + 96 + 33)
                // = 819 px. Without a RecyclerView, the full screen width is used.
                tvTitleDuplicate.text = tvTitle.text
                val measureWidth = rv?.let {
                    val rvWidth = it.width
                    rvWidth - (rv.paddingLeft + rv.paddingRight + 44.getDp() + 32.getDp() + 11.getDp())
                } ?: run {
                    resources.displayMetrics.widthPixels
                }
                tvTitleDuplicate.maxLines = Integer.MAX_VALUE

                // An exact width with unbounded height lets lineCount report every wrapped line,
                // since maxLines was lifted just above.
                tvTitleDuplicate.measure(
                    MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                updateLineCountViews(this, tvTitleDuplicate.lineCount, item)

                // The duplicate is only a measuring tool and is hidden again after its line count
                // is read.
                tvTitleDuplicate.visibility = View.GONE
            } else if (commentDetailWrapper.itemLayoutInfo.maxDisplayLines in 0..<4) {
                tvTitle.maxLines = Integer.MAX_VALUE
                tvEllipsis.visibility = View.GONE
                tvExpand.visibility = View.GONE
            } else if (commentDetailWrapper.isContentExpand) {
                tvTitle.maxLines = Integer.MAX_VALUE
                tvEllipsis.visibility = View.GONE
                tvExpand.visibility = View.VISIBLE
                tvExpand.text = "收起"
            } else {
                // Collapsed text over the limit shows 3 lines plus the ellipsis and "展开".
                tvTitle.maxLines = 3
                tvEllipsis.visibility = View.VISIBLE
                tvExpand.visibility = View.VISIBLE
                tvExpand.text = "展开"
            }

            // 折叠点击
            arrayOf(tvEllipsis, tvExpand).forEach { view ->
                view.setOnClickListener { v ->
                    val lastClickTime = v.getTag(KtxR.id.fastClickKey) as Long? ?: 0L
                    if (SystemClock.elapsedRealtime() - lastClickTime <= 600L) {
                        return@setOnClickListener
                    }
                    // When collapsing with a scroll-check callback present, the toggle is handed
                    // over as a continuation so that callback decides when it runs. Otherwise the
                    // toggle runs at once, and the first time (collapsedItemHeight is -1) the
                    // row's current height is recorded while the stored maxDisplayLines is kept.
                    val expandCallback = model.contentExpandWithScrollCheckCb
                    if (commentDetailWrapper.isContentExpand && expandCallback != null) {
                        expandCallback(item) {
                            model.contentExpandCb.invoke(item)
                        }
                    } else {
                        model.contentExpandCb.invoke(item)
                        if (model.commentDetailWrapper.itemLayoutInfo.collapsedItemHeight == -1) {
                            model.setItemLayoutInfoCb?.invoke(
                                item,
                                ItemLayoutInfo(
                                    collapsedItemHeight = root.height,
                                    maxDisplayLines = model.commentDetailWrapper.itemLayoutInfo.maxDisplayLines,
                                )
                            )
                        }
                    }
                    v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with release in onDetachedFromWindow, so the helper is active only while the row
        // is on screen.
        loginActionHelper.attach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loginActionHelper.release()
    }

}
