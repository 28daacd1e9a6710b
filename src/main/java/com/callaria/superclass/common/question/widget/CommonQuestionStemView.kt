/*
 * Shows a question stem through an inflated layout that holds a SuperImageTextView. Each
 * constructor inflates question_stem_view into this LinearLayout. setStemData then hides the view
 * when the stem text is null or empty; otherwise it shows the view and passes an optional type
 * prefix with the text to the content view.
 */
package com.callaria.superclass.common.question.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.callaria.superclass.common.R
import com.callaria.superclass.common.question.bean.QuestionStemData
import com.callaria.superclass.common.question.constants.QuestionConstants

class CommonQuestionStemView : LinearLayout {
    constructor(context: Context?): super(context) {
        inflate(this.context, R.layout.question_stem_view, this)
    }
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        inflate(this.context, R.layout.question_stem_view, this)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(
        context,
        attrs,
        defStyleAttr) {
        inflate(this.context, R.layout.question_stem_view, this)
    }

    fun setStemData(stemData: QuestionStemData) {
        val questionType = stemData.questionType
        var prefixStr = ""
        val stemInfo = stemData.stemData
        // The early return hides the view but leaves the content view's earlier text in place.
        if (stemInfo.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        // Visibility is set back explicitly because an earlier call may have hidden this view.
        visibility = View.VISIBLE
        // Only child questions of single, multiple or indefinite type get a prefix; every other
        // case passes an empty string.
        if (stemData.isChild) {
            when (questionType) {
                QuestionConstants.QUESTION_TYPE_SINGLE -> prefixStr =
                    resources.getString(R.string.str_prefix_single)
                QuestionConstants.QUESTION_TYPE_MULTIPLE -> prefixStr =
                    resources.getString(R.string.str_prefix_multiple)
                QuestionConstants.QUESTION_TYPE_INDEFINITE -> prefixStr =
                    resources.getString(R.string.str_prefix_indefinite)
            }
        }
        val questionStemContentView =
            findViewById<SuperImageTextView>(R.id.question_stem_content_view)
        questionStemContentView.setExerciseSelectDatas(prefixStr, stemInfo)
    }
}
