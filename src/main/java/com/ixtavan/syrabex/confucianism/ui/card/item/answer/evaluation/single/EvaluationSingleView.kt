/*
 * Draws one option of a single-choice evaluation with a title and a description. The option is
 * highlighted when it equals the AnswerDto stored in the page parameters under
 * "evaluation_single_answer". All options bound with the same CardPageInfo compare against that
 * one stored answer, so only the options equal to it are highlighted. Clicks only go to the
 * listener, so the stored answer must be changed and the options bound again for the highlight to
 * move.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.answer.evaluation.single

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.AnswerDto

class EvaluationSingleView : ConstraintLayout {

    var title: AppCompatTextView? = null
    var description: AppCompatTextView? = null
    var background: AppCompatImageView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_card_evaluation_single, this)
        title = findViewById(R.id.title)
        description = findViewById(R.id.description)
        background = findViewById(R.id.background)
    }


    fun bindData(answerDto: AnswerDto, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {

        // A missing entry or a value that is not an AnswerDto gives null, so the option is drawn
        // unselected.
        val ansDto = cardPageInfo?.pageParams?.get("evaluation_single_answer") as? AnswerDto

        title?.text = answerDto.text
        description?.text = answerDto.description

        // The match uses AnswerDto's equals, which is reference identity unless AnswerDto
        // overrides it. In the selected state, both texts switch to the selected color.
        if (ansDto != null && answerDto == ansDto) {
            title?.setTextColor(color(R.color.evaluation_item_text_color_selected))
            description?.setTextColor(color(R.color.evaluation_item_text_color_selected))
            // When IS_PAD equals 1, the tablet-sized selected background is used. The unselected
            // background is the same on every device.
            if (RouterPath.IS_PAD == 1) {
                background?.setImageDrawable(drawable(R.mipmap.bg_pad_card_evaluation_question_selected))
            } else {
                background?.setImageDrawable(drawable(R.mipmap.bg_card_evaluation_question_selected))
            }
        } else {
            title?.setTextColor(color(R.color.evaluation_item_text_color_unselected))
            // When unselected, the description takes a color from the shared library, while the
            // title uses this module's unselected color.
            description?.setTextColor(color(com.ixtavan.common_library.R.color.theme_color_text_black_6A))
            background?.setImageDrawable(drawable(com.ixtavan.common_library.R.mipmap.bg_card_evaluation_item_unselected))
        }

        // The click listener is replaced on each bind, so a reused view reports its current
        // position and answer, with cardCode passed as a string.
        setOnClickListener {
            listener?.onItemClick(it, position, answerDto.cardCode.toString(), answerDto)
        }
    }


}
