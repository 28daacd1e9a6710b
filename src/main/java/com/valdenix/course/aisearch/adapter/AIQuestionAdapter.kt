/*
 * Shows suggested questions as rounded cards and turns a tap on one into a chat message.
 * AIQuestionHolder fills each row from a QuestionItemModel. A tap calls eventAISearchCardClick
 * with the all-ask card code, the historical value and the question text, then posts an
 * AISendMessageEvent carrying that text on the default EventBus. The historical value is read when
 * the tap happens, so setHistorical affects every later tap.
 */
package com.valdenix.course.aisearch.adapter

import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.QuestionItemModel
import com.valdenix.course.aisearch.event.AISendMessageEvent
import com.valdenix.course.aisearch.statistic.eventAISearchCardClick
import com.valdenix.course.databinding.ViewItemAiQuestionLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class AIQuestionAdapter : BaseRecyclerViewAdapter<QuestionItemModel>() {

    /**
     * Passed unchanged as the second argument of every click statistic and stays 0 until
     * setHistorical is called.
     */
    private var historical = 0

    fun setHistorical(ishistorical: Int) {
        historical = ishistorical
    }

    fun updateData(questions: List<QuestionItemModel>) {
        this.notifyDataChange(questions)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<QuestionItemModel> {
        val viewBinding = ViewItemAiQuestionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AIQuestionHolder(viewBinding)
    }

    inner class AIQuestionHolder(val binding: ViewItemAiQuestionLayoutBinding) : BaseViewHolder<QuestionItemModel>(binding.root,true) {
        override fun bind(question: QuestionItemModel, position: Int) {
            // The background is rebuilt as a new rounded drawable on every bind.
            binding.root.background = ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#F6F7FC")).setCorner(getDp(8)).build()
            binding.tvQuestion.text = question.question
            binding.tvQuestion.setOnClickListener {
                // 600ms 内的重复点击忽略
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                // The last accepted time is stored in a tag on the view itself, so it survives
                // rebinding, and an unset tag reads as 0. Example: after a tap accepted at 10_000
                // ms, a tap at 10_500 gives 500, which is not over 600, so it is dropped; a tap at
                // 10_700 passes.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    eventAISearchCardClick(AISearchModuleCodeEnum.CARD_CODE_ALL_ASK.moduleCode, historical, question.question)
                    EventBus.getDefault().post(AISendMessageEvent(question.question))
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

    }
}
