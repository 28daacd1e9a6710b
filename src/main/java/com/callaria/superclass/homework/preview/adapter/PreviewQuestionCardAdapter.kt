/*
 * Shows each question card as a row with a question label and a status label, and forwards taps on
 * the status label to one listener. The label text is the string resource preview_qustion_number,
 * filled with NumberMatchUtil.getCNNum of the one-based position. The status text is picked by
 * matching the entry's string status against the four companion constants. Each tap on a status
 * label also writes the question number and status to PreviewGTLog.
 */
package com.callaria.superclass.homework.preview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.bean.PreviewInfoQuestionCard
import com.callaria.superclass.homework.preview.utils.NumberMatchUtil
import com.callaria.superclass.homework.preview.utils.PreviewGTLog

class PreviewQuestionCardAdapter(private var context: Context?, private var questionCardInfos: List<PreviewInfoQuestionCard>?) :
    RecyclerView.Adapter<PreviewQuestionCardAdapter.PreviewQuestionCardViewHolder>() {
    /**
     * Holds at most one listener, replaced by each setOnItemClickListener call; while it is null,
     * taps are still logged but reported to no one.
     */
    private var itemClickListener: PreviewQuestionCardAdapter.OnItemClickListener? = null

    /**
     * These codes are compared as strings, so a status of "1" matches but a numeric or padded
     * value does not.
     */
    companion object {
        /** 状态：全对 */
        public const val STATUS_RIGHT = "1"
        /** 状态：错误 */
        public const val STATUS_ERROR = "2"
        /** 状态：未作答 */
        public const val STATUS_NO_ANSWER = "3"
        /** 状态：半对 */
        public const val STATUS_HALF_RIGHT = "4"
    }

    override fun getItemCount(): Int {
        // A null list is shown as zero rows rather than failing.
        return questionCardInfos?.size ?: 0
    }

    public fun setOnItemClickListener(onItemClickListener: PreviewQuestionCardAdapter.OnItemClickListener) {
        this@PreviewQuestionCardAdapter.itemClickListener = onItemClickListener
    }

    override fun onBindViewHolder(holder: PreviewQuestionCardViewHolder, position: Int) {
        // If the list or the entry at this position is null, the holder is left exactly as it was.
        questionCardInfos?.get(position)?.let { questionInfo ->
            val cnNum = NumberMatchUtil.getCNNum(position + 1)
            // Position 0 passes 1 to getCNNum, so labels count from one; with a null context the
            // text is set to null.
            holder.questionTitle.text = context?.getString(R.string.preview_qustion_number, cnNum)
            // Only the status view is clickable, and the lambda keeps the position from this bind,
            // so the listener gets the index the row had when it was last bound.
            holder.questionStatus.setOnClickListener { view ->
                itemClickListener?.onClick(position)
                PreviewGTLog.log("选择题目ID:${questionInfo.questionNumber},题目状态：${questionInfo.status}")
            }
            // A status outside the four constants sets no text, so the label keeps whatever this
            // recycled holder showed before.
            when (questionInfo.status) {
                STATUS_RIGHT -> {
                    holder.questionStatus.text = context?.getString(R.string.status_right)
                }
                STATUS_ERROR -> {
                    holder.questionStatus.text = context?.getString(R.string.status_wrong)
                }
                STATUS_NO_ANSWER -> {
                    holder.questionStatus.text = context?.getString(R.string.status_no_answer)
                }
                STATUS_HALF_RIGHT -> {
                    holder.questionStatus.text = context?.getString(R.string.status_half_right)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewQuestionCardViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        return PreviewQuestionCardViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_preview_question_new, parent, false))
    }


    /**
     * Looks up both TextViews once per holder so binding does not search the view tree again.
     */
    class PreviewQuestionCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var questionTitle: TextView = itemView.findViewById(R.id.preview_result_item_title)
        var questionStatus: TextView = itemView.findViewById(R.id.preview_result_item_status)
    }


    public interface OnItemClickListener {
        public fun onClick(position: Int)
    }
}
