/*
 * Supplies the anime board layout for the gachapon question board; binding and release are passed
 * unchanged to the parent view.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.anime

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.question.view.capsuletoys.follow.QLiveGachaponQuestionBoardView
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder

class QLiveGachaponQuestionBoardAnimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : QLiveGachaponQuestionBoardView(context, attrs) {

    /**
     * The anime view manager looks up R.id.courseware_lottie on this board, so this layout must
     * contain it.
     */
    override fun getLayoutId(): Int = R.layout.view_live_gachapon_question_anime_board

    override fun bindLiveCourseViewHolder(viewHolder: ILiveCourseViewHolder) {
        super.bindLiveCourseViewHolder(viewHolder)
    }


    override fun release() {
        super.release()
    }
}
