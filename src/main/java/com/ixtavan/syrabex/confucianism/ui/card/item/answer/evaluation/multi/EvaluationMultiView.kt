/*
 * Draws one option of a multi-select evaluation and shows whether it is picked. The picked set is
 * read from the page parameters under "evaluation_multi_answer" as a map keyed by answer id, so
 * all options bound with the same CardPageInfo share one selection. This view only reports clicks
 * and never edits that map, so the highlight changes only after the map is updated and the option
 * is bound again.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.answer.evaluation.multi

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

class EvaluationMultiView : ConstraintLayout {

    var title: AppCompatTextView? = null
    var background: AppCompatImageView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_card_evaluation_multi, this)
        title = findViewById(R.id.title)
        background = findViewById(R.id.background)
    }

    fun bindData(answerDto: AnswerDto, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {

        // If the entry is missing or is not a MutableMap, the result is null and the option is
        // drawn unselected.
        val answerMap = cardPageInfo?.pageParams?.get("evaluation_multi_answer") as? MutableMap<*, *>

        title?.text = answerDto.text

        // Only the key is checked, so an answer id that is present counts as picked whatever value
        // it maps to.
        if (answerMap != null && answerMap.containsKey(answerDto.answerId)) {
            title?.setTextColor(color(R.color.evaluation_item_text_color_selected))
            // When IS_PAD equals 1, the tablet-sized selected background is used. The unselected
            // background is the same on every device.
            if (RouterPath.IS_PAD == 1) {
                background?.setImageDrawable(drawable(R.mipmap.bg_pad_card_evaluation_question_selected))
            } else {
                background?.setImageDrawable(drawable(R.mipmap.bg_card_evaluation_question_selected))
            }
        } else {
            title?.setTextColor(color(R.color.evaluation_item_text_color_unselected))
            background?.setImageDrawable(drawable(com.ixtavan.common_library.R.mipmap.bg_card_evaluation_item_unselected))
        }

        // The click listener is replaced on each bind, so a reused view reports its latest
        // position and answer. The answer's cardCode is passed as a string.
        setOnClickListener {
            listener?.onItemClick(it, position, answerDto.cardCode.toString(), answerDto)
        }
    }
}
