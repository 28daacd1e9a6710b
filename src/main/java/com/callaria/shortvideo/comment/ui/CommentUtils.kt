/*
 * Helpers for the comment panel: styling a poster tag view, parsing hex color strings, turning
 * markdown-style links in comment text into clickable spans, and showing the reply input dialog
 * and the long-press action sheet. The long-press sheet decides its options from whether the
 * item's poster number matches the locally stored poster, and its reply option opens the same
 * input dialog. A successful delete is passed back to the caller as a DelReducer through
 * reduceBlock. The input dialog submits text through the item's addCB inside the activity's
 * lifecycleScope, and both paths report statistics events.
 */
package com.callaria.shortvideo.comment.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.valravia.android.zenberix_basesdk.util.ClipboardUtil
import com.valdenix.coursedata.api.model.PosterTag
import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.logic.impl.DelReducer
import com.callaria.shortvideo.comment.statistic.commentLongClick
import com.callaria.shortvideo.comment.statistic.commentPanelContentSendClick
import com.callaria.shortvideo.comment.storage.CommentStorageHelper
import com.callaria.shortvideo.comment.ui.dialog.CommentInputDialog
import com.callaria.shortvideo.helper.LoginActionHelper
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.action_sheet.ActionSheetDialogHelper
import com.callaria.superclass.gtui.widget.textview.GTUITextView
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.toast.ToastManager

import java.util.regex.Pattern

import kotlinx.coroutines.launch

/**
 * Hides the view when the tag name is blank; otherwise sets the text and draws a rounded rectangle
 * in the tag's colors. Any exception from parseColor (no leading "#", wrong length, non-hex
 * digits) hides the view, so the text may already be set while the view stays gone.
 */
fun GTUITextView.initTag(posterTag: PosterTag) {
    if (posterTag.tagName.isBlank()) {
        this.visibility = View.GONE
    } else {
        setText(posterTag.tagName)
        try {
            val tagBackGroundColor: Int = parseColor(posterTag.tagBackGroundColor)
            val tagNameTextColor: Int = parseColor(posterTag.tagNameColor)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            // A one-character tag gets a 3dp radius and longer tags get 4dp; for example a tag
            // named "V" uses 3dp.
            val cornerRadius: Float =
                (if (posterTag.tagName.length == 1) 3.dp else 4.dp).toFloat()
            drawable.cornerRadius = cornerRadius
            drawable.setColor(tagBackGroundColor)
            background = drawable
            setTextColor(tagNameTextColor)
            this.visibility = View.VISIBLE
        } catch (e: Exception) {
            this.visibility = View.GONE
        }
    }
}

/**
 * Compares the item's poster number with the poster stored by CommentStorageHelper; Moment items
 * are compared too, and any other subtype is never treated as the user's own.
 */
fun isOneSelf(item: CommentItemUIState): Boolean {
    val posterNumber = CommentStorageHelper.getPosterInfo().posterNumber
    return when (item) {
        is CommentItemUIState.Level1 -> item.commentDetailWrapper.commentDetail.posterInfo.posterNumber == posterNumber
        is CommentItemUIState.Level2 -> item.commentDetailWrapper.commentDetail.posterInfo.posterNumber == posterNumber
        is CommentItemUIState.Moment -> item.moment.momentDetail.posterInfo.posterNumber == posterNumber
        else -> false
    }
}

/**
 * Only Level1 and Level2 targets produce a hint such as "回复@name"; a Moment target or a blank name
 * yields an empty hint.
 */
private fun buildReplyHint(context: Context, target: CommentItemUIState): String {
    val name = when (target) {
        is CommentItemUIState.Level1 -> target.commentDetailWrapper.commentDetail.posterInfo.name
        is CommentItemUIState.Level2 -> target.commentDetailWrapper.commentDetail.posterInfo.name
        else -> ""
    }
    return if (!name.isBlank()) "回复@$name" else ""
}

private suspend fun handleUserInput(
    inputContent: String,
    curCommentItem: CommentItemUIState,
): Boolean {
    // Blank input returns false without calling addCB, which keeps the dialog open and re-enables
    // the send button.
    if (inputContent.isBlank()) return false
    // The result is whatever the item's addCB returns, so success is decided entirely by that
    // callback.
    return when (curCommentItem) {
        is CommentItemUIState.Moment -> curCommentItem.addCB(inputContent, curCommentItem)
        is CommentItemUIState.Level1 -> curCommentItem.addCB(inputContent, curCommentItem)
        is CommentItemUIState.Level2 -> curCommentItem.addCB(inputContent, curCommentItem)
        else -> false
    }
}

/**
 * Replies carry no content type or name of their own here: Level1 and Level2 report the parent
 * moment's content type and poster name, falling back to 0 and "" when the moment is null.
 */
private fun reportLongClick(uiState: CommentItemUIState) {
    when (uiState) {
        is CommentItemUIState.Moment -> {
            commentLongClick(
                uiState.pos,
                uiState.momentNumber,
                uiState.moment.momentDetail.contentType,
                uiState.moment.momentDetail.posterInfo.name
            )
        }

        is CommentItemUIState.Level1 -> {
            val comment = uiState.moment
            commentLongClick(
                uiState.pos,
                uiState.momentNumber,
                comment?.momentDetail?.contentType ?: 0,
                comment?.momentDetail?.posterInfo?.name ?: ""
            )
        }

        is CommentItemUIState.Level2 -> {
            val comment = uiState.moment
            commentLongClick(
                uiState.pos,
                uiState.momentNumber,
                comment?.momentDetail?.contentType ?: 0,
                comment?.momentDetail?.posterInfo?.name ?: ""
            )
        }
        else -> {}
    }
}

/**
 * Same pattern as reportLongClick, with extra fields; for comments without a parent moment,
 * showSource falls back to false and both redis values to "".
 */
private fun reportSendClick(curCommentItem: CommentItemUIState) {
    when (curCommentItem) {
        is CommentItemUIState.Moment -> {
            commentPanelContentSendClick(
                curCommentItem.pos,
                curCommentItem.momentNumber,
                curCommentItem.moment.momentDetail.contentType,
                curCommentItem.moment.momentDetail.posterInfo.name,
                curCommentItem.moment.momentDetail.showSource,
                curCommentItem.moment.momentDetail?.redis ?: "",
                curCommentItem.moment.momentDetail?.redisKey ?: "",
            )
        }

        is CommentItemUIState.Level1 -> {
            val comment = curCommentItem.moment
            commentPanelContentSendClick(
                curCommentItem.pos,
                curCommentItem.momentNumber,
                comment?.momentDetail?.contentType ?: 0,
                comment?.momentDetail?.posterInfo?.name ?: "",
                comment?.momentDetail?.showSource ?: false,
                comment?.momentDetail?.redis ?: "",
                comment?.momentDetail?.redisKey ?: "",
            )
        }

        is CommentItemUIState.Level2 -> {
            val comment = curCommentItem.moment
            commentPanelContentSendClick(
                curCommentItem.pos,
                curCommentItem.momentNumber,
                comment?.momentDetail?.contentType ?: 0,
                comment?.momentDetail?.posterInfo?.name ?: "",
                comment?.momentDetail?.showSource ?: false,
                comment?.momentDetail?.redis ?: "",
                comment?.momentDetail?.redisKey ?: "",
            )
        }

        else -> {}
    }
}

/**
 * Accepts "#RRGGBB" or "#RRGGBBAA", with alpha in the last two digits rather than first. For
 * example, "#FF000080" gives red 255, green 0, blue 0, alpha 128, which is half-transparent red.
 * Hex digits may be upper or lower case, and a non-hex digit makes toInt(16) throw
 * NumberFormatException.
 */
fun parseColor(colorString: String): Int {
    if (!colorString.startsWith("#")) {
        throw IllegalArgumentException("Color string should start with #")
    }

    return when (colorString.length) {
        7 -> { // "#RRGGBB" format
            val red = colorString.substring(1, 3).toInt(16)
            val green = colorString.substring(3, 5).toInt(16)
            val blue = colorString.substring(5, 7).toInt(16)

            android.graphics.Color.rgb(red, green, blue)
        }

        // Alpha is read from positions 7 to 9 and passed first to argb to match its parameter
        // order.
        9 -> { // "#RRGGBBAA" format
            val red = colorString.substring(1, 3).toInt(16)
            val green = colorString.substring(3, 5).toInt(16)
            val blue = colorString.substring(5, 7).toInt(16)
            val alpha = colorString.substring(7, 9).toInt(16)

            android.graphics.Color.argb(alpha, red, green, blue)
        }

        else -> throw IllegalArgumentException("Invalid color format")
    }
}

// 将文字中带链接的部分取出来
fun String.processLinkMarkdown(
    clickCB: () -> Unit = {},
    nonLinkClickCB: (() -> Unit)? = null
): SpannableStringBuilder {
    // Group 1 is the link text and group 2 a target starting with "http" or "superclass"; both are
    // lazy, so the target ends at the first ")" after the opening parenthesis.
    val pattern = Pattern.compile("""\[(.*?)]\((http.*?|superclass.*?)\)""")
    val matcher = pattern.matcher(this)

    val spannableBuilder = SpannableStringBuilder()
    // Index into the source string just past the previous match, so the plain text between matches
    // is copied verbatim.
    var lastIndex = 0

    // 记录所有可点击区域
    val linkRanges = mutableListOf<Pair<Int, Int>>()

    while (matcher.find()) {
        val startIndex = matcher.start()
        val endIndex = matcher.end()
        val text = matcher.group(1)
        val url = matcher.group(2)

        // For "ab[cd](http…)ef", this first copies "ab", then "cd" is appended and becomes the
        // link range 2 to 4, and "ef" is added after the loop, giving "abcdef".
        spannableBuilder.append(this.substring(lastIndex, startIndex))
        val spanStart = spannableBuilder.length
        spannableBuilder.append(text)
        val spanEnd = spannableBuilder.length
        linkRanges.add(spanStart to spanEnd)

        spannableBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Navigates first, then runs clickCB, so the callback sees a navigation that
                    // has already been requested.
                    Router.navigation(widget.context, url)
                    clickCB()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Links always use a fixed blue with no underline, regardless of the text
                    // view's own color.
                    ds.color = Color.parseColor("#4589EE")
                    ds.isUnderlineText = false
                }
            },
            spanStart,
            spanEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        lastIndex = endIndex
    }

    // Appends the text after the last match, or the whole string when nothing matched.
    spannableBuilder.append(this.substring(lastIndex))

    // 给非超链部分添加 ClickableSpan
    if (nonLinkClickCB != null && spannableBuilder.isNotEmpty()) {
        fun createNonLinkClickableSpan(): ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) { nonLinkClickCB() }
            override fun updateDrawState(ds: TextPaint) {}
        }
        var currentIndex = 0
        // find() already yields matches in ascending order, and the sort keeps that ordering
        // assumption explicit for the gap walk.
        for ((linkStart, linkEnd) in linkRanges.sortedBy { it.first }) {
            // A link at the very start, or two adjacent links, leaves no gap, so no span is added
            // for that position.
            if (currentIndex < linkStart) {
                spannableBuilder.setSpan(
                    createNonLinkClickableSpan(),
                    currentIndex,
                    linkStart,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            currentIndex = linkEnd
        }
        // Covers the text after the last link, or the whole text when there are no links.
        if (currentIndex < spannableBuilder.length) {
            spannableBuilder.setSpan(
                createNonLinkClickableSpan(),
                currentIndex,
                spannableBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // 如果没有超链，整个 span 覆盖
        if (linkRanges.isEmpty()) {
            spannableBuilder.setSpan(
                createNonLinkClickableSpan(),
                0,
                spannableBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    return spannableBuilder
}

/**
 * Requires both a signed-in user and a FragmentActivity; a signed-in user with any other context
 * gets no dialog at all.
 */
fun showInputDialog(context: Context, curCommentItem: CommentItemUIState) {
    if (SignInUser.getInstance().isSignIn) {
        if (context is FragmentActivity) {
            // The listener must refer to the dialog it is attached to; the variable is assigned
            // before show(), so it is set before any send click can happen.
            lateinit var inputDialog: CommentInputDialog
            val supportFragmentManager = context.supportFragmentManager
            inputDialog = CommentInputDialog(supportFragmentManager)
                .setAutoDismiss(true)
                .setHint(buildReplyHint(context, curCommentItem))
                .setActionListener(object : CommentInputDialog.ActionListener {
                    override fun onDismiss(content: String) {}

                    override fun onSendClick(content: String) {
                        // Runs in the activity's lifecycleScope, so the submission is cancelled if
                        // the activity is destroyed; on failure, re-enabling send lets the user
                        // retry.
                        context.lifecycleScope.launch {
                            val success = handleUserInput(content, curCommentItem)
                            if (success) inputDialog.dismiss() else inputDialog.setSendEnable(true)
                        }
                        // Reported right after the coroutine is launched, without waiting for its
                        // result, so every send tap is counted, including blank or failed ones.
                        reportSendClick(curCommentItem)
                    }
                })

            inputDialog.show()
        }
    } else {
        // When the user is not signed in, the login screen is opened through the IntentService
        // found at this route, with 1 as the second argument.
        val scheme =
            ARouter.getInstance().build("/scheme/intent_service").navigation() as IntentService
        scheme.navigateToLogin(context, 1)
    }
}

// 长按评论/回复
fun showMorePopup(
    context: Context,
    item: CommentItemUIState,
    reduceBlock: ((Reducer) -> Unit)? = null
) {
    // A context that is not a FragmentActivity gives a null manager, so no sheet is shown and only
    // a warning is logged, though the long click is still reported.
    val supportFragmentManager = (context as? FragmentActivity)?.supportFragmentManager

    val listName = mutableListOf<String>()

    // The user's own items offer copy, reply and delete, except that a Moment omits delete; other
    // users' items offer copy, reply and report. For example, the user's own Level2 reply shows
    // three entries.
    if (isOneSelf(item)) {
        listName.add("复制")
        listName.add("回复")
        if (item !is CommentItemUIState.Moment) {
            listName.add("删除")
        }
    } else {
        listName.add("复制")
        listName.add("回复")
        listName.add("举报")
    }

    supportFragmentManager?.let { manager ->
        val actionHelper = LoginActionHelper()
        // Attached here and released in the dismiss action below, so the helper lives only as long
        // as the sheet.
        actionHelper.attach()

        ActionSheetDialogHelper()
            .withDisplayListFooter(true)
            .withList(listName)
            .withItemClickAction { position ->
                when (listName[position]) {
                    "复制" -> {
                        // The toast is shown before the copy and does not depend on the clipboard
                        // call's outcome.
                        ToastManager.getInstance().showToastCenter(context, "已复制该评论")
                        ClipboardUtil.copyToClipboard(
                            context,
                            when (item) {
                                is CommentItemUIState.Level1 -> item.commentDetailWrapper.commentDetail.content
                                is CommentItemUIState.Level2 -> item.commentDetailWrapper.commentDetail.content
                                is CommentItemUIState.Moment -> item.moment.momentDetail.content
                                else -> ""
                            }
                        )
                    }

                    "回复" -> {
                        showInputDialog(context, item)
                    }

                    "删除" -> {
                        // Delete passes the login check and then re-checks sign-in; Moment is not
                        // handled because the delete entry is never offered for it.
                        actionHelper.loginCheckAction(context) { _ ->
                            if (SignInUser.getInstance().isSignIn) {
                                when (item) {
                                    is CommentItemUIState.Level1 -> {
                                        // deleteCB receives the item and a result callback; only a
                                        // true result creates a DelReducer, and only when the
                                        // caller passed a reduceBlock.
                                        item.deleteCB.invoke(item) {
                                            if (it) {
                                                reduceBlock?.let { invoke ->
                                                    invoke(DelReducer(item))
                                                }
                                            }
                                        }
                                    }

                                    is CommentItemUIState.Level2 -> {
                                        item.deleteCB.invoke(item) {
                                            if (it) {
                                                reduceBlock?.let { invoke ->
                                                    invoke(DelReducer(item))
                                                }
                                            }
                                        }
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }

                    "举报" -> {
                        actionHelper.loginCheckAction(context) { _ ->
                            if (SignInUser.getInstance().isSignIn) {
                                val url = when (item) {
                                    is CommentItemUIState.Level1 -> item.commentDetailWrapper.commentDetail.complaintLinkUrl
                                    is CommentItemUIState.Level2 -> item.commentDetailWrapper.commentDetail.complaintLinkUrl
                                    is CommentItemUIState.Moment -> item.moment.momentDetail.complaintLinkUrl
                                    else -> ""
                                }
                                // A null or blank complaint link does nothing after the login
                                // check.
                                if (!url.isNullOrBlank()) {
                                    Router.navigation(context, url)
                                }
                            }
                        }
                    }
                }
            }
            .withDismissAction {
                actionHelper.release()
            }
            .showListActionSheet(context, manager)
    } ?: run {
        Tracker.w("CommentLevel1Item.showMorePopup(): Context is not a FragmentActivity, cannot get supportFragmentManager")
    }

    // Reported once per call, after the sheet is requested, whether or not a sheet could be shown.
    reportLongClick(item)
}
