/*
 * Shows a fixed two-row answer list for one interactive Option through InteractViewHolder rows.
 * Row labels come from the option's question and interact types. Each new holder gets the shared
 * coroutine scope and references back into this adapter, so it can switch selection for both rows
 * and report success, which is forwarded to the constructor callback.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.live.R
import com.callaria.superclass.live.answersheet.flow.optionscard.AnswerSheetResponse
import com.callaria.superclass.live.answersheet.flow.optionscard.ClazzGroupAnswerSheetResponse
import com.callaria.superclass.live.answersheet.flow.optionscard.Option
import com.callaria.superclass.live.answersheet.flow.optionscard.SelectType
import com.callaria.superclass.live.answersheet.flow.optionscard.viewholder.InteractViewHolder
import com.callaria.superclass.live.model.LiveFlavourHolder
import kotlinx.coroutines.CoroutineScope

/**
 *  选项卡与用户交互数据列表的适配器
 */
internal class InteractAdapter(
    private val option: Option,
    private val networkCoroutineScope: CoroutineScope,
    private val submitSuccessCallback: ((response: AnswerSheetResponse) -> Unit),
    private val submitSuccessCallbackForTeamWork: ((response: ClazzGroupAnswerSheetResponse, isCorrect: Boolean, correctPositions: List<Int>) -> Unit)? = null,
) :
    RecyclerView.Adapter<InteractViewHolder>() {

    /**
     * Passed to every bind, so changing it and rebinding switches both rows together.
     */
    private var selectionEnabled: Boolean = true
    var mLiveFlavourHolder: LiveFlavourHolder? = null

    /**
     * Call before rows are created: onCreateViewHolder hands each new holder the current value,
     * and holders created earlier keep what they got.
     */
    fun setLiveHolderAnFlavourService(holder: LiveFlavourHolder?) {
        this.mLiveFlavourHolder = holder
    }
    /**
     * Position 0 gets the affirmative label and position 1 the negative. JUDGE questions use
     * 正确/错误; otherwise interactType 1 uses 知道了/不知道 and any other value 是/否. For example,
     * questionType 2 at position 1 yields 错误.
     */
    private fun parseSelectionStr(position: Int): String {
        return if (option.questionType == SelectType.JUDGE.type)
            if (position == 0) "正确" else "错误"
        else
            if (option.interactType == 1) if (position == 0) "知道了" else "不知道" else if (position == 0) "是" else "否"
    }

    internal fun submitSuccess(answerSheetResponse: AnswerSheetResponse) {
        submitSuccessCallback(answerSheetResponse)
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun updateSelectionEnableStatus(enable: Boolean) {
        selectionEnabled = enable
        // Rebinds both rows so they receive the new flag.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Always two rows, matching the two-label pairs above.
        return 2
    }

    override fun onBindViewHolder(holder: InteractViewHolder, position: Int) {
        holder.bind(option, parseSelectionStr(position), position, selectionEnabled)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InteractViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_flow_options_card_interact_item, parent, false)
        return InteractViewHolder(
            view,
            networkCoroutineScope,
            ::updateSelectionEnableStatus,
            ::submitSuccess,
            submitSuccessCallbackForTeamWork,
            mLiveFlavourHolder
        )
    }
}
