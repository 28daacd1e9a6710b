/*
 * Renders a question stem. Each constructor inflates the stem layout into this LinearLayout. Both
 * setStemData overloads hide the view for a null bean, or otherwise fill its SuperImageTextView
 * with the bean's content. One of them first picks a prefix by question type.
 */
package com.callaria.superclass.homework.listenvoicecorner.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.callaria.superclass.common.question.widget.SuperImageTextView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.listenvoicecorner.bean.QuestionStructDataBean

class QuestionStemView : LinearLayout {
    constructor(context: Context?) : super(context) {
        inflate(getContext(), R.layout.practice_question_stem_view, this)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.practice_question_stem_view, this)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.practice_question_stem_view, this)
    }

    fun setStemData(questionType: Int, data: QuestionStructDataBean?) {
        // Only the bean is checked here, so null or empty content still leaves the view visible.
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // 按题型取题干前缀：1 单选，2 多选，3 不定项
        val prefix = when (questionType) {
            1 -> resources.getString(R.string.str_prefix_single)
            2 -> resources.getString(R.string.str_prefix_multiple)
            3 -> resources.getString(R.string.str_prefix_indefinite)
            else -> ""
        }
        val contentView: SuperImageTextView = findViewById(R.id.question_stem_view_content_view)
        // For example, questionType 2 passes the multiple-choice prefix string, while any value
        // outside 1 to 3, such as 0, passes an empty prefix.
        contentView.setExerciseSelectDatas(prefix, data.content)
    }

    /**
     * Same as the typed overload but with no prefix.
     */
    fun setStemData(data: QuestionStructDataBean?) {
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val contentView: SuperImageTextView = findViewById(R.id.question_stem_view_content_view)
        contentView.setExerciseSelectDatas(data.content)
    }
}
