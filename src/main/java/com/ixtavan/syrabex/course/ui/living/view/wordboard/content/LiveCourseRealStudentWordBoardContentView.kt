/*
 * A frame layout that shows a single line of a student's word-board answer and restyles it on each
 * call according to a numeric status. Construction inflates either the pad or the phone layout,
 * depending on RouterPath.IS_PAD, and keeps its text view. The refresh method then writes the
 * text, color, gravity and ellipsize setting on that view. Each branch changes only the properties
 * it names, so any setting a branch leaves alone keeps its value from earlier calls. Status 4 also
 * runs TextMatchUtil.matchText against the expected answer, and setMatchedTextToView colors the
 * matched ranges green over a black base.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard.content

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.view.wordboard.CustomFrameLayout
import com.ixtavan.syrabex.course.ui.living.view.wordboard.TextMatchUtil
import com.ixtavan.syrabex.course.ui.living.view.wordboard.ensureNotBlank
import com.ixtavan.common_library.R as CommonR

class LiveCourseRealStudentWordBoardContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CustomFrameLayout(context, attrs) {

    /**
     * This is the one text view that every refresh branch writes to, so any state left by one call
     * carries into the next.
     */
    val contentView: AppCompatTextView

    init {
        // Passing this as the root attaches the inflated layout to this frame and returns the
        // frame, so the findViewById below searches the inflated tree.
        val view = LayoutInflater.from(context).inflate(
            if (RouterPath.IS_PAD == 1)
                R.layout.layout_live_course_real_student_word_content_view_v2_pad
            else
                R.layout.layout_live_course_real_student_word_content_view, this
        )

        contentView = view.findViewById(R.id.content)
        // Single-line mode makes the START and END ellipsize choices in refresh cut a long answer
        // on one line instead of wrapping it.
        contentView.isSingleLine = true
    }

    /**
     * The status argument picks the branch, and type 1 centers the text while any other type
     * aligns it to the start. The language and correctContent arguments are read only by status 4.
     * A null content keeps whatever text was shown before, except in status 0 and in unlisted
     * statuses.
     */
    fun refresh(
        status: Int,
        type: Int,
        language: Int,
        content: String?,
        correctContent: String
    ) {
        when (status) {
            0 -> {
                contentView.setPadding(0, 0, 0, 0)
                contentView.gravity = Gravity.CENTER
                // Status 0 ignores content entirely and shows a fixed prompt with padding cleared.
                contentView.text = "准备回答老师的问题"
                contentView.setTextColor(CommonR.color.theme_color_text_black_33_a50.color())
            }
            1 -> {
                contentView.setTextColor(CommonR.color.theme_color_text_black_33.color())
                if (content != null) {
                    // A TruncateAt.START ellipsis drops the beginning of a long answer, so the end
                    // the student is typing stays visible.
                    if (type == 1) {
                        contentView.gravity = Gravity.CENTER
                        contentView.text = TextMatchUtil.processUnderline(content)
                    } else {
                        contentView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        contentView.ellipsize = TextUtils.TruncateAt.START
                        contentView.text = TextMatchUtil.processUnderline(content)

                    }
                }
            }
            // Status 2 has the same layout rules as status 1, but it shows content as-is without
            // processUnderline.
            2 -> {
                contentView.setTextColor(CommonR.color.theme_color_text_black_33.color())
                if (type == 1) {
                    contentView.gravity = Gravity.CENTER
                } else {
                    contentView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    contentView.ellipsize = TextUtils.TruncateAt.START

                }
                if (content != null) {
                    contentView.text = content
                }
            }

            // Status 3 uses the green theme color and TruncateAt.END, which keeps the start of the
            // answer visible.
            3 -> {
                contentView.setTextColor(CommonR.color.theme_color_main_green.color())
                if (type == 1) {
                    contentView.gravity = Gravity.CENTER
                } else {
                    contentView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    contentView.ellipsize = TextUtils.TruncateAt.END
                }
                if (content != null) {
                    contentView.text = content
                }
            }


            // No text color is set here, because the spans built by setMatchedTextToView supply
            // both colors.
            4 -> {
                if (type == 1) {
                    contentView.gravity = Gravity.CENTER
                } else {
                    contentView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    contentView.ellipsize = TextUtils.TruncateAt.END
                }
                if (content != null) {
                    val matchList = TextMatchUtil.matchText(content, correctContent, language)
                    setMatchedTextToView(content, matchList)
                }

            }
            6 -> {
                contentView.setTextColor(CommonR.color.theme_color_text_black_33.color())
                // Blank but non-null content is centered whatever the type, and is shown through
                // ensureNotBlank. Null content goes to the else branch and leaves the old text.
                if (content != null && content.isBlank()) {
                    contentView.gravity = Gravity.CENTER
                    contentView.text = content.ensureNotBlank()
                } else {
                    if (type == 1) {
                        contentView.gravity = Gravity.CENTER
                    } else {
                        contentView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        contentView.ellipsize = TextUtils.TruncateAt.END
                    }
                    if (content != null) {
                        contentView.text = content
                    }
                }
            }

            else -> {
                // Status 5, negative values and any other unlisted value clear the text.
                contentView.text = ""
            }

        }

    }


    /**
     * A black span covers the whole response, then a green span is layered on each match range,
     * with endIndex exclusive. For example, "apple pie" with a match of 0..5 shows "apple" in
     * green and " pie" in black. setSpan throws if a range falls outside the string or ends before
     * it starts.
     */
    private fun setMatchedTextToView(strResponse: String, matchList: List<TextMatchUtil.MatchResult>) {
        val colorEditTextBlack33: Int = CommonR.color.theme_color_text_black_33.color()
        val colorThemeColorMainGreen: Int = CommonR.color.theme_color_main_green.color()
        val spContent = SpannableString(strResponse)
        spContent.setSpan(
            ForegroundColorSpan(colorEditTextBlack33),
            0,
            strResponse.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        matchList.forEach {
            spContent.setSpan(
                ForegroundColorSpan(colorThemeColorMainGreen),
                it.startIndex,
                it.endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }

        contentView.text = spContent
    }

}
