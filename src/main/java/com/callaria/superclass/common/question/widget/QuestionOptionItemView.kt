/*
 * Renders one answer option of a question as a row with an index badge and content text. The row
 * is styled either by the user's current selection or, in answer-review mode, as correct or
 * wrongly chosen. setData stores the option and both answer strings in fields, then calls
 * setSelectViewStatus, which reads those fields to pick the colours, badge icon, typeface and
 * border. Every style pass starts from neutral defaults, so a reused row never keeps the look of a
 * previous option.
 */
package com.callaria.superclass.common.question.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.callaria.superclass.common.R
import com.callaria.superclass.common.question.bean.OptionItemBean

class QuestionOptionItemView : LinearLayout {

    private val tvOptionIndex: TextView
    private val ivOptionIndex: ImageView
    private val tvContent: SuperImageTextView
    private val vSplit: View
    private val optionIndexView: View
    /**
     * The bound option; setSelectViewStatus reads only its selected flag, and only when answers
     * are not shown.
     */
    private var data: OptionItemBean? = null
    /**
     * Answer strings are matched by substring against the option index, so with rightAnswer "AC"
     * both option "A" and option "C" count as correct.
     */
    private var rightAnswer: String? = null
    private var myAnswer: String? = null
    private var status: Int = 1


    /**
     * Resets visibilities and resources to neutral defaults, then overrides them by mode. With
     * rightAnswer "AC" and myAnswer "AB", option "A" gets the green check and option "B" the red
     * cross. Option "D" stays neutral because neither string contains it. In review mode the index
     * text colour is never changed from the dark default.
     */
    private fun setSelectViewStatus(optionString: String?, isShowRightAnswer: Boolean) {
        var textColorRes = R.color.color_333F4F
        var circleRes = R.drawable.bg_circle_white_left_corner_10
        var textStyle = Typeface.defaultFromStyle(Typeface.NORMAL)
        var boardRes = R.drawable.bg_border_1_dee3ea_corner_10
        vSplit.visibility = VISIBLE
        tvOptionIndex.visibility = VISIBLE
        ivOptionIndex.visibility = GONE
        if (isShowRightAnswer) {
            if (!rightAnswer.isNullOrEmpty() && !optionString.isNullOrEmpty()) {
                // Correctness is tested first, so an option that is both correct and chosen shows
                // the green check.
                if (rightAnswer?.contains(optionString) == true) {
                    tvOptionIndex.visibility = GONE
                    ivOptionIndex.visibility = VISIBLE
                    vSplit.visibility = INVISIBLE
                    circleRes = R.drawable.bg_circle_01cb8b_left_corner_10
                    boardRes = R.drawable.bg_border_1_01cb8b_corner_10
                    ivOptionIndex.setImageResource(R.drawable.ic_answer_right)
                    textStyle = Typeface.defaultFromStyle(Typeface.BOLD)
                } else if (myAnswer.isNullOrEmpty().not() && myAnswer?.contains(optionString) == true) {
                    // 做错 用答案的 选项颜色
                    tvOptionIndex.visibility = GONE
                    ivOptionIndex.visibility = VISIBLE
                    vSplit.visibility = INVISIBLE
                    ivOptionIndex.setImageResource(R.drawable.ic_answer_wrong)
                    circleRes = R.drawable.bg_circle_ff382e_left_corner_10
                    boardRes = R.drawable.bg_border_1_ff382e_corner_10
                    textStyle = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }
        } else {
            tvOptionIndex.visibility = VISIBLE
            ivOptionIndex.visibility = GONE
            vSplit.visibility = VISIBLE
            // Outside review mode only the selected flag matters: a selected option gets white
            // index text, a blue badge and border, and a hidden split line.
            if (data?.selected == true) {
                textColorRes = R.color.white
                circleRes = R.drawable.bg_circle_19abfa_left_corner_10
                textStyle = Typeface.defaultFromStyle(Typeface.BOLD)
                boardRes = R.drawable.bg_border_1_19abfa_corner_10
                vSplit.visibility = INVISIBLE
            } else {
                textStyle = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
        tvOptionIndex.setTextColor(ContextCompat.getColor(context, textColorRes))
        tvOptionIndex.text = optionString
        if (tvOptionIndex.typeface != textStyle) {

        }
        optionIndexView.setBackgroundResource(circleRes)
        tvContent.setTypeface(textStyle)
        tvOptionIndex.setTypeface(textStyle)
        setBackgroundResource(boardRes)
    }

    /**
     * Each constructor inflates the same layout into this view and then looks up the children. The
     * non-null vals must be assigned in every constructor, so the lookups are repeated rather than
     * shared.
     */
    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.question_option_item_view, this)
        tvOptionIndex = findViewById(R.id.question_option_item_tv_index)
        ivOptionIndex = findViewById(R.id.question_option_item_iv_index)
        tvContent = findViewById(R.id.question_option_item_tv_content)
        vSplit = findViewById(R.id.question_option_item_v_split)
        optionIndexView = findViewById(R.id.question_option_item_ll_index)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.question_option_item_view, this)
        tvOptionIndex = findViewById(R.id.question_option_item_tv_index)
        ivOptionIndex = findViewById(R.id.question_option_item_iv_index)
        tvContent = findViewById(R.id.question_option_item_tv_content)
        vSplit = findViewById(R.id.question_option_item_v_split)
        optionIndexView = findViewById(R.id.question_option_item_ll_index)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr) {
        inflate(context, R.layout.question_option_item_view, this)
        tvOptionIndex = findViewById(R.id.question_option_item_tv_index)
        ivOptionIndex = findViewById(R.id.question_option_item_iv_index)
        tvContent = findViewById(R.id.question_option_item_tv_content)
        vSplit = findViewById(R.id.question_option_item_v_split)
        optionIndexView = findViewById(R.id.question_option_item_ll_index)
    }


    /**
     * A null option hides the row and leaves the stored fields as they were. The fields are
     * assigned before setSelectViewStatus because that method reads data, rightAnswer and myAnswer
     * instead of taking them as arguments.
     */
    fun setData(optionItem: OptionItemBean?, isShowRightAnswer: Boolean, rightAnswer: String?, myAnswer: String?) {
        if (optionItem == null) {
            isVisible = false
            return
        }
        isVisible = true
        this.data = optionItem
        this.rightAnswer = rightAnswer
        this.myAnswer = myAnswer
        tvOptionIndex.text = optionItem.optionIndex
        tvContent.setExerciseSelectDatas(optionItem.optionContent)
        setSelectViewStatus(optionItem.optionIndex, isShowRightAnswer)
    }

}
