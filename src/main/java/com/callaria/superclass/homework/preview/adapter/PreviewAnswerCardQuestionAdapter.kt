/*
 * Shows answer-card items as numbered cells in a RecyclerView. A null list gives zero cells. Each
 * bound cell shows its 1-based index and passes its position and item to the listener set by
 * setOnItemClickListener. Its style depends on mPageOriginStatus: when it is 1, answerStatus
 * decides; otherwise isAnswerRight decides.
 */
package com.callaria.superclass.homework.preview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.bean.PreviewQuestionAnswerCardItemData
import com.callaria.superclass.ui.utils.DisplayUtils

class PreviewAnswerCardQuestionAdapter(
    private val context: Context?,
    private val mQuestionCardInfos: List<PreviewQuestionAnswerCardItemData>?,
    private val mPageOriginStatus: Int?
) :
    RecyclerView.Adapter<PreviewAnswerCardQuestionAdapter.PreviewAnswerCardQuestionHolder>() {
    /**
     * Looked up at click time, so a listener set after binding still gets clicks. While it is
     * null, clicks do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    class PreviewAnswerCardQuestionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var questionTv: TextView? = null

        init {
            questionTv = itemView.findViewById(R.id.item_question_tv)
        }
    }

    interface OnItemClickListener {
        fun onClick(position: Int, data: PreviewQuestionAnswerCardItemData)
    }

    /**
     * A null list reports 0 items, so onBindViewHolder is never called for it.
     */
    override fun getItemCount() = if (null == mQuestionCardInfos) 0 else mQuestionCardInfos.size

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewAnswerCardQuestionHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_preview_question, parent, false)
        return PreviewAnswerCardQuestionHolder(view)
    }

    override fun onBindViewHolder(holder: PreviewAnswerCardQuestionHolder, position: Int) {
        val answerCardInfo = mQuestionCardInfos?.get(position)
        // Requires item_question_tv to exist and to carry RecyclerView.LayoutParams, since the
        // cast is not nullable.
        val layoutParams =
            holder.questionTv?.layoutParams as RecyclerView.LayoutParams
        // Gives every cell a 20 dp bottom margin, converted for the display on each bind.
        val dp2px = DisplayUtils.dp2px(context, 20f)
        layoutParams.setMargins(0, 0, 0, dp2px)
        holder.questionTv?.layoutParams = layoutParams
        if (null != answerCardInfo) {
            // Position 0 shows "1", position 4 shows "5".
            holder.questionTv?.text = (position + 1).toString()
            // Captures the bind-time position and item for the callback.
            holder.questionTv?.setOnClickListener { v ->
                onItemClickListener?.onClick(position, answerCardInfo)
            }
            // 页面来源状态为 1 时按作答状态着色，否则按对错着色
            if (mPageOriginStatus != null && mPageOriginStatus == 1) {
                // answerStatus 2 gets the stroked bg_circle_ffffff_stroke_1_b1bac3 with
                // color_778494 text. Any other status gets bg_circle_19abfa with color_FFFFFF
                // text.
                if (answerCardInfo.answerStatus == 2) {
                    // With a null context no style is set, so a recycled cell keeps its earlier
                    // background and text colour.
                    if (context != null) {
                        setQuestionStyle(
                            holder.questionTv,
                            R.drawable.bg_circle_ffffff_stroke_1_b1bac3,
                            ContextCompat.getColor(context, R.color.color_778494)
                        )
                    }
                } else {
                    if (context != null) {
                        setQuestionStyle(
                            holder.questionTv,
                            R.drawable.bg_circle_19abfa,
                            ContextCompat.getColor(context, R.color.color_FFFFFF)
                        )
                    }
                }
            } else {
                // Used when mPageOriginStatus is null or not 1. Right answers get bg_circle_01d693
                // and wrong ones get bg_circle_ff382e, both with color_FFFFFF text.
                if (answerCardInfo.isAnswerRight) {
                    if (context != null) {
                        setQuestionStyle(
                            holder.questionTv,
                            R.drawable.bg_circle_01d693,
                            ContextCompat.getColor(context, R.color.color_FFFFFF)
                        )
                    }
                } else {
                    if (context != null) {
                        setQuestionStyle(
                            holder.questionTv,
                            R.drawable.bg_circle_ff382e,
                            ContextCompat.getColor(context, R.color.color_FFFFFF)
                        )
                    }
                }
            }
        }
    }

    /**
     * A null view is skipped without error.
     */
    private fun setQuestionStyle(tv: TextView?, @DrawableRes drawableId: Int, @ColorInt textColor: Int) {
        tv?.setBackgroundResource(drawableId)
        tv?.setTextColor(textColor)
    }
}
