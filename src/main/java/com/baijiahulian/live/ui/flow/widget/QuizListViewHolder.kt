/*
 * Binds one quiz row, styling it by whether the quiz is answered and labelling it with its
 * one-based position, its type description and its answer description.
 */
package com.baijiahulian.live.ui.flow.widget

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.logic.model.QuizListItem
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import android.view.View

class QuizListViewHolder(v: View) : BaseViewHolder<QuizListItem>(v) {

    private val quizContainerFl: FrameLayout =
        v.findViewById(R.id.quiz_container_fl)
    private val quizTitleTv: TextView =
        v.findViewById(R.id.quiz_title_tv)
    private val quizStatusTv: TextView =
        v.findViewById(R.id.quiz_status_tv)
    private val quizStatusActionTv: TextView =
        v.findViewById(R.id.quiz_status_action_tv)

    /**
     * Both branches set every style property, so a recycled row never keeps the previous item's
     * look; a null item returns after the base bind and leaves the row unchanged.
     */
    override fun bind(item: QuizListItem?, position: Int) {
        super.bind(item, position)
        if (item == null) return
        val context = getContext()
        if (item.isAnswered()) {
            quizContainerFl.setBackgroundResource(R.drawable.shape_recycler_quiz_answer)
            // The answered state removes the action background and dims both texts with one shared
            // colour.
            quizStatusActionTv.setBackgroundColor(
                Color.TRANSPARENT
            )
            quizStatusActionTv.text = "已作答"
            val color = ContextCompat.getColor(context, R.color.flow_white_50)
            quizStatusActionTv.setTextColor(color)
            quizTitleTv.setTextColor(color)
        } else {
            quizContainerFl.setBackgroundResource(R.drawable.shape_recycler_quiz_un_answer)
            quizStatusActionTv.setBackgroundResource(R.drawable.shape_quiz_status_bg)
            quizStatusActionTv.text = "去作答"
            quizStatusActionTv.setTextColor(Color.WHITE)
            quizTitleTv.setTextColor(Color.WHITE)
        }
        // The position is zero-based, so position 0 is shown as question 1.
        quizTitleTv.text = "第${position + 1}题·${item.quizTypeDesc()}"
        quizStatusTv.text = item.touchAnswerDesc()
    }
}
