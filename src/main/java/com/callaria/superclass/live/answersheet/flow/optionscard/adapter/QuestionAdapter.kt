/*
 * Drives an answer card list: position 0 is a label row, positions 1 to tabCount are answer
 * buttons, and the last position is the submit row. Answer rows call onAnswerSelected, which
 * updates selectedAnswers, writes a log line and refreshes rows. Every bind passes the joined
 * selection and the enabled flag to the holder. The submit holder gets updateSelectionEnableStatus
 * to lock or unlock the buttons, plus the submit callbacks. mLiveFlavourHolder is read only when
 * the submit row is created, so setLiveHolderAnFlavourService must run before that.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.R
import com.callaria.superclass.live.answersheet.flow.optionscard.AnswerSheetResponse
import com.callaria.superclass.live.answersheet.flow.optionscard.ClazzGroupAnswerSheetResponse
import com.callaria.superclass.live.answersheet.flow.optionscard.LiveSelectionCardToggleOption
import com.callaria.superclass.live.answersheet.flow.optionscard.Option
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.OptionCardStatisticUtils
import com.callaria.superclass.live.answersheet.flow.optionscard.viewholder.OptionsCardQuestionViewHolder
import com.callaria.superclass.live.answersheet.flow.optionscard.viewholder.QuestionLabelViewHolder
import com.callaria.superclass.live.answersheet.flow.optionscard.viewholder.QuestionSubmitViewHolder
import com.callaria.superclass.live.answersheet.flow.optionscard.viewholder.QuestionViewHolder
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import kotlinx.coroutines.CoroutineScope

class QuestionAdapter(
    private var option: Option,
    private val networkCoroutineScope: CoroutineScope,
    private val submitSuccessCallback: (AnswerSheetResponse) -> Unit,
    private val liveSelectionCardToggleOption: LiveSelectionCardToggleOption,
    private val submitSuccessCallbackForTeamWork: ((clazzGroupAnswerSheetResponse: ClazzGroupAnswerSheetResponse, canReportTeamPK: Boolean, myAnswer: List<Int>) -> Unit)? = null
) : RecyclerView.Adapter<OptionsCardQuestionViewHolder>() {

    /**
     * Holds selected answer positions (1-based) as strings in tap order; single mode keeps at most
     * one entry.
     */
    private val selectedAnswers: ArrayList<String> = ArrayList(option.tabCount)
    private var selectionEnabled = true
    // 开关标示,表示当前rebind是由用户主动触发
    private var selectAnswerFromUser = false
    /**
     * Only the exact string "true" selects single mode; any other value means multiple choice.
     */
    private fun isSingleSelectMode(): Boolean = option.isSingle == "true"

    var mCardLiveFlavourService: ILiveFlavourProxy? = null

    /** 共同请求业务参数,不同的学段,不同的直播业务区别,优先取值 */
    var mLiveFlavourHolder: LiveFlavourHolder? = null

    /**
     * 处理选中的答案
     * @param answerIndex 当前选中的index
     * @param selected 当前选中的index操作有两种可能：
     *  1:选中当前index ,此参数为true
     *  2:取消选中当前index ,此参数为false
     */
    internal fun onAnswerSelected(answerIndex: Int, selected: Boolean) {
        // 最新点击的答案
        if (isSingleSelectMode()) {
            // 之前选的答案
            val oldIndex = if (selectedAnswers.isNotEmpty()) {
                // Parses the stored string back to the previous position, e.g. "2" gives 2.
                selectedAnswers[0].toInt()
            } else {
                -1
            }
            selectedAnswers.clear()
            // Clearing first means a deselecting tap leaves the single-choice selection empty.
            if (selected) {
                selectedAnswers.add(answerIndex.toString())
            }
            // 单选时，刷新之前选中按钮的展示状态,通过增强配置开关区分重绘整个答案列表还是仅重绘当前item
            if (oldIndex > 0 && !liveSelectionCardToggleOption.liveSelectionCardNotifyAll) {
                notifyItemChanged(oldIndex)
            }
        } else {
            /** multiple choice */
            if (selected) {
                selectedAnswers.add(answerIndex.toString())
            } else {
                // Removes by value, not by index; a value that is not present leaves the list
                // unchanged.
                selectedAnswers.remove(answerIndex.toString())
            }
        }
        val mode = if (isSingleSelectMode()) {
            "单选题"
        } else {
            "多选题"
        }
        val status = if (selected) {
            "选中"
        } else {
            "取消选中"
        }
        // Positions map to letters by offset from 'A', e.g. answerIndex 3 logs C.
        LiveLog.record(
            "OptionsCard",
            "$mode,答题卡${option.answerSheetNumber}-$status 答案：${('A' + (answerIndex - 1))}，最终答案：${selectedAnswers}"
        )
        // 通过增强配置开关区分重绘整个答案列表还是仅重绘当前勾选
        if (liveSelectionCardToggleOption.liveSelectionCardNotifyAll) {
            notifyDataSetChanged()
        } else {
            // 刷新当前点击按钮和底部提交按钮
            notifyItemChanged(answerIndex)
            // The last row is the submit button, redrawn so it can reflect the new selection.
            notifyItemChanged(itemCount - 1)
        }

        if (liveSelectionCardToggleOption.supportReportPoint) {
            // 这里用户点击题卡触发数据更新，记录当前由用户点击触发，下次数据重绘时，进行上报
            selectAnswerFromUser = true
            // 数据重新刷新
            OptionCardStatisticUtils.reportOptionCardDataChangedTrigger()
        }
    }

    /**
     * Reports at most once per user tap: the first onBindViewHolder after onAnswerSelected reports
     * and clears the flag; binds from other causes report nothing.
     */
    private fun reportBindEvent() {
        if (selectAnswerFromUser && liveSelectionCardToggleOption.supportReportPoint) {
            // 题卡绑定上报，模拟打点一致
            OptionCardStatisticUtils.reportOptionCardRebindTrigger()
            selectAnswerFromUser = false
        }
    }

    internal fun updateSelectionEnableStatus(enabled: Boolean) {
        // 控制所有答案按钮是否可点击
        selectionEnabled = enabled
        // The range starts at 1 and spans tabCount rows, so only the answer buttons redraw, not
        // the label or submit rows.
        notifyItemRangeChanged(1, option.tabCount)
    }

    // 数据drop1项为左侧答案提示项，最后一项为底部按钮项
    override fun getItemCount(): Int = option.tabCount + 1 + 1

    /**
     * Layout ids double as view types, so onCreateViewHolder inflates straight from viewType. With
     * tabCount 4: position 0 is the label, 1–4 are items, 5 is submit.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.layout_flow_options_card_question_label
            option.tabCount + 1 -> R.layout.layout_flow_options_card_question_submit
            else -> R.layout.layout_flow_options_card_question_item
        }
    }

    fun getSelectedAnswers(): List<Int> {
        // Converts each character of the joined string to a digit, e.g. ["1","3"] gives "13", then
        // [1, 3]; the order follows tap order.
        val v = selectedAnswers.joinToString("").map {
            Character.getNumericValue(it)
        }
        return v
    }

    /** 设置一些 session 之内的共同参数 */
    fun setLiveHolderAnFlavourService(holder: LiveFlavourHolder?, liveFlavourService: ILiveFlavourProxy?) {
        this.mLiveFlavourHolder = holder
        this.mCardLiveFlavourService = liveFlavourService
    }

    override fun onBindViewHolder(holder: OptionsCardQuestionViewHolder, position: Int) {
        // Each holder receives the selection as one joined string, e.g. "13", not as the list.
        holder.bind(option, position, selectedAnswers.joinToString(""), selectionEnabled)
        reportBindEvent()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsCardQuestionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.layout_flow_options_card_question_label -> QuestionLabelViewHolder(view)
            R.layout.layout_flow_options_card_question_item -> QuestionViewHolder(view, ::onAnswerSelected)
            // mLiveFlavourHolder is passed as its value at creation time, so a later setter call
            // does not reach a submit holder that already exists.
            R.layout.layout_flow_options_card_question_submit -> QuestionSubmitViewHolder(
                view,
                networkCoroutineScope,
                ::updateSelectionEnableStatus,
                submitSuccessCallback,
                submitSuccessCallbackForTeamWork,
                mLiveFlavourHolder,
            )

            else -> {
                // getItemViewType returns only the three layouts above, so this is reached only
                // for an unexpected view type.
                throw NotImplementedError("not support this type: $viewType")
            }
        }
    }
}
