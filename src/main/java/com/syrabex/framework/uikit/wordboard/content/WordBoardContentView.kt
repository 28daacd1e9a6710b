package com.syrabex.framework.uikit.wordboard.content

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.color
import com.syrabex.framework.uikit.R
import com.syrabex.framework.uikit.wordboard.WordBoardTextMatchUtil
import com.ixtavan.common_library.R as CommonR

/**
 * The word board's text row (the framework's form of the live course's student word-board content
 * view). The same view is reused across refresh calls, so what a status does not set keeps its
 * value from the previous call.
 */
class WordBoardContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The text shown while the board waits for the answer (status 0). */
    var prepareText: String = "准备回答老师的问题"

    val contentView: AppCompatTextView

    init {
        val view = LayoutInflater.from(context).inflate(
            if (RouterPath.IS_PAD == 1) R.layout.layout_word_content_view_v2_pad else R.layout.layout_word_content_view,
            this
        )
        contentView = view.findViewById(R.id.content)
        // TruncateAt.START, set in refresh, only takes effect on a single-line TextView.
        contentView.isSingleLine = true
    }

    fun refresh(status: Int, type: Int, language: Int, content: String?, correctContent: String) {
        when (status) {
            0 -> {
                contentView.setPadding(0, 0, 0, 0)
                contentView.gravity = Gravity.CENTER
                contentView.text = prepareText
                contentView.setTextColor(CommonR.color.theme_color_text_black_33_a50.color())
            }
            1 -> {
                contentView.setTextColor(CommonR.color.theme_color_text_black_33.color())
                if (content != null) {
                    if (type == 1) {
                        contentView.gravity = Gravity.CENTER
                    } else {
                        contentView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        // Truncating at the start keeps the end of a long answer visible.
                        contentView.ellipsize = TextUtils.TruncateAt.START
                    }
                    contentView.text = WordBoardTextMatchUtil.processUnderline(content)
                }
            }
            2 -> {
                contentView.setTextColor(CommonR.color.theme_color_text_black_33.color())
                alignFor(type, TextUtils.TruncateAt.START)
                if (content != null) {
                    contentView.text = content
                }
            }
            3 -> {
                contentView.setTextColor(CommonR.color.theme_color_main_green.color())
                alignFor(type, TextUtils.TruncateAt.END)
                if (content != null) {
                    contentView.text = content
                }
            }
            // No text colour here: the matched ranges are coloured through spans.
            4 -> {
                alignFor(type, TextUtils.TruncateAt.END)
                if (content != null) {
                    setMatchedTextToView(content, WordBoardTextMatchUtil.matchText(content, correctContent, language))
                }
            }
            6 -> {
                contentView.setTextColor(CommonR.color.theme_color_text_black_33.color())
                if (content != null && content.isBlank()) {
                    contentView.gravity = Gravity.CENTER
                    contentView.text = "请大声回答老师的问题"
                } else {
                    alignFor(type, TextUtils.TruncateAt.END)
                    if (content != null) {
                        contentView.text = content
                    }
                }
            }
            else -> {
                contentView.text = ""
            }
        }
    }

    /** Type 1 (a set answer) is centred; free answers start at the left and are cut at `truncate`. */
    private fun alignFor(type: Int, truncate: TextUtils.TruncateAt) {
        if (type == 1) {
            contentView.gravity = Gravity.CENTER
        } else {
            contentView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            contentView.ellipsize = truncate
        }
    }

    /** The whole answer in black 33, each matched range in green. */
    private fun setMatchedTextToView(response: String, matchList: List<WordBoardTextMatchUtil.MatchResult>) {
        val spContent = SpannableString(response)
        spContent.setSpan(
            ForegroundColorSpan(CommonR.color.theme_color_text_black_33.color()),
            0, response.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        matchList.forEach {
            spContent.setSpan(
                ForegroundColorSpan(CommonR.color.theme_color_main_green.color()),
                it.startIndex, it.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        contentView.text = spContent
    }
}
