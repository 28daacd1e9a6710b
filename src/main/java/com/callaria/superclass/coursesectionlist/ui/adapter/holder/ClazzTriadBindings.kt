/*
 * Fills a lesson card binding from a UserLesson: a tap toast, chapter or standalone framing, the
 * title, multi-style date text, a cancel-order link, a teacher row and an action button. Parts
 * that depend on data are hidden first and then shown only when the data allows it. The button's
 * look and click behaviour both depend on cardStatus. A click either shows a toast or routes to
 * the button's schema, logs the event and, inside CourseSectionListActivity, records the lesson's
 * outlineNumber. JvmName keeps ClazzTriadViewHolderKt as the class name Java sees.
 */
@file:JvmName("ClazzTriadViewHolderKt")

package com.callaria.superclass.coursesectionlist.ui.adapter.holder

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.sp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.coursesectionlist.bean.UserLesson
import com.callaria.superclass.coursesectionlist.ui.activity.CourseSectionListActivity
import com.callaria.superclass.coursesectionlist.ui.view.ICourseListView
import com.callaria.superclass.router.Router
import com.callaria.superclass.statistical.hubble.HubbleEventUtils
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.ViewCourseSectionListTriadBinding
import com.callaria.superclass.ui.toast.ToastManager

import kotlin.math.roundToInt

/**
 * isChapter defaults to false, which is how ClazzTriadViewHolder calls it.
 */
@SuppressLint("SetTextI18n")
fun ViewCourseSectionListTriadBinding.bind(userLesson: UserLesson, isChapter: Boolean = false) {
    // 点击卡片
    root.setOnClickListener { view ->
        userLesson.cardToast?.let {
            // The toast appears only when cardToast exists and its isShow is true, so in every
            // other case tapping the card does nothing.
            if (it.isShow) {
                ToastManager.getInstance().showToastCenter(view.context, it.toast)
            }
        }
    }

    // A chapter card is flat, with square corners, a bottom divider and no blank space. A
    // standalone card has 8dp corners and blank space below instead of the divider.
    if (isChapter) {
        courseSectionBottomBlankView.gone()
        viewBottomLine.visible()
        cvContent.radius = 0.dp.toFloat()
    } else {
        courseSectionBottomBlankView.visible()
        viewBottomLine.gone()
        cvContent.radius = 8.dp.toFloat()
    }

    // 标题
    tvTriadTitle.text = userLesson.title
    // Expired cards disable the title view, and every other status enables it again.
    tvTriadTitle.isEnabled = userLesson.cardStatus != UserLesson.CardStatus.EXPIRE.value

    // 上课时间
    val spannableStringBuilder = SpannableStringBuilder()
    // Each contentV2 segment is added with its own color, size and weight, so a single TextView
    // shows mixed styling. An expired card forces every segment's color to #B7BFC8.
    for (content in userLesson.contentV2) {
        // If content.color is a string that Color.parseColor cannot read, the call throws
        // IllegalArgumentException and the bind stops.
        val nameStyle = ForegroundColorSpan(
            Color.parseColor("${if (userLesson.cardStatus == UserLesson.CardStatus.EXPIRE.value) "#B7BFC8" else content.color}")
        )
        // startIndex, sizeIndex and styleIndex all hold the length from before the append, so each
        // span covers exactly this segment.
        val startIndex = spannableStringBuilder.length
        // The converted fontSize is rounded to whole pixels, and roundToInt rounds 40.5 up to 41.
        val sizeSpan = AbsoluteSizeSpan(content.fontSize.sp.roundToInt())
        val sizeIndex = spannableStringBuilder.length
        val styleSpan = StyleSpan(if (content.isBold) Typeface.BOLD else Typeface.NORMAL)
        val styleIndex = spannableStringBuilder.length
        spannableStringBuilder.append(content.text)
        // For example, if "Mon " (4 chars) is already there, appending "19:00" puts all three
        // spans on 4..9.
        spannableStringBuilder.setSpan(styleSpan, styleIndex, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(sizeSpan, sizeIndex, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(nameStyle, startIndex, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    tvTriadDate.text = SpannedString(spannableStringBuilder)

    // 取消订单
    tvTriadCancelOrder.gone()
    // The link and its divider appear only when isShow is true and content is non-empty. The text
    // and click handler are still set whenever cancelOrderInfo exists.
    viewCancelOrderLine.gone()
    val cancelInfo = userLesson.cancelOrderInfo
    if (cancelInfo != null) {
        if (cancelInfo.isShow && !cancelInfo.content.isNullOrEmpty()) {
            tvTriadCancelOrder.visible()
            viewCancelOrderLine.visible()
        }
        tvTriadCancelOrder.text = cancelInfo.content
        tvTriadCancelOrder.setOnClickListener { view ->
            val context = view.context
            // The dialog opens, and the click is logged, only when the view's own context
            // implements ICourseListView.
            if (context is ICourseListView) {
                context.showCancelOrderDialog(userLesson)
                HubbleEventUtils.triadCancelOrderClick(userLesson)
            }
        }
    }

    // 底部老师助教信息
    if (userLesson.bottom != null && userLesson.bottom.isShow) {
        llTriadBottom.visible()
        tvTeacherName.text = userLesson.bottom.teacherName
        Glide.with(ivTeacherIcon).load(userLesson.bottom.teacherIcon).into(ivTeacherIcon)
        tvOrderName.text = userLesson.bottom.orderCountMsg
        Glide.with(ivOrderIcon).load(userLesson.bottom.orderIcon).into(ivOrderIcon)
    } else {
        llTriadBottom.gone()
    }

    // 按钮
    btnTriad.gone()

    // With no button, or with status NOT_ALLOW_ORDER, btnTriad stays hidden by the gone() call
    // above.
    userLesson.button?.let { button ->
        val cardStatus = userLesson.cardStatus
        if (cardStatus != UserLesson.CardStatus.NOT_ALLOW_ORDER.value) {
            btnTriad.visible()
            btnTriad.text = button.content
            // ALLOW_ORDER, JOIN_ROOM, JOIN_PLAYBACK and NOT_START get a click handler. Any other
            // status shows the button but marks it non-clickable.
            if (cardStatus == UserLesson.CardStatus.ALLOW_ORDER.value
                || cardStatus == UserLesson.CardStatus.JOIN_ROOM.value
                || cardStatus == UserLesson.CardStatus.JOIN_PLAYBACK.value
                || cardStatus == UserLesson.CardStatus.NOT_START.value
            ) {
                // A button toast whose isShow is true is shown instead of navigating. Otherwise
                // the click routes to button.schema and logs whether this was an order action. It
                // also passes outlineNumber to CourseSectionListActivity when the number is
                // non-null and the context is that activity.
                btnTriad.setOnClickListener { view ->
                    if (button.cardToast != null && button.cardToast.isShow) {
                        ToastManager.getInstance().showToastCenter(view.context, button.cardToast.toast)
                    } else {
                        Router.navigation(view.context, button.schema)
                        HubbleEventUtils.triadGoOrderClick(cardStatus == UserLesson.CardStatus.ALLOW_ORDER.value, userLesson)
                        val lessonNumber = userLesson.outlineNumber
                        val context = view.context
                        if (lessonNumber != null && context is CourseSectionListActivity) {
                            context.setClazzLessonNumber(lessonNumber, true)
                        }
                    }
                }
            } else {
                btnTriad.isClickable = false
            }
            // 卡片不同状态背景色
            if (userLesson.cardStatus == UserLesson.CardStatus.ALLOW_ORDER.value
                || userLesson.cardStatus == UserLesson.CardStatus.JOIN_ROOM.value
                || userLesson.cardStatus == UserLesson.CardStatus.JOIN_PLAYBACK.value
            ) {
                // ALLOW_ORDER, JOIN_ROOM and JOIN_PLAYBACK share the rounded pale-red box with red
                // text. NOT_START gets the same radius in grey.
                cvTriadBtn.radius = 5.dp.toFloat()
                cvTriadBtn.setCardBackgroundColor(ContextCompat.getColor(root.context, R.color.color_FFEFED))
                btnTriad.setTextColor(ContextCompat.getColor(root.context, R.color.color_ff382e))
            } else if (userLesson.cardStatus == UserLesson.CardStatus.NOT_START.value) {
                cvTriadBtn.radius = 5.dp.toFloat()
                cvTriadBtn.setCardBackgroundColor(ContextCompat.getColor(root.context, R.color.color_F5F7F9))
                btnTriad.setTextColor(ContextCompat.getColor(root.context, R.color.color_b7bfc8))
            } else {
                // Every remaining status gets a transparent box with grey text, and the radius is
                // left as it was.
                cvTriadBtn.setCardBackgroundColor(Color.TRANSPARENT)
                btnTriad.setTextColor(ContextCompat.getColor(root.context, R.color.color_b7bfc8))
            }
        }
    }
}
