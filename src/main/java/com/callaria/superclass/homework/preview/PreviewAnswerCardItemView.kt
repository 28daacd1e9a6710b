/*
 * Builds one answer-card section for a single question: a heading from its position, its
 * question-type name and a fixed six-column grid of its sub-questions. The constructor runs
 * initView, so the view is complete once created. Tapping a grid cell hands the question and
 * sub-question indices back to the hosting PreviewAnswerCardActivity as its result and closes it,
 * so the view must be created with that activity as its context.
 */
package com.callaria.superclass.homework.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.common.image.view.GridItemDecoration
import com.callaria.superclass.common.question.utils.QuestionParseUtil
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.adapter.PreviewAnswerCardQuestionAdapter
import com.callaria.superclass.homework.preview.bean.PreviewQuestionAnswerCardData
import com.callaria.superclass.homework.preview.bean.PreviewQuestionAnswerCardItemData
import com.callaria.superclass.homework.preview.utils.NumberMatchUtil
import com.callaria.superclass.ui.utils.DisplayUtils

class PreviewAnswerCardItemView(
    context: Context,
    data: PreviewQuestionAnswerCardData?,
    position: Int,
    pageOriginStatus: Int?
) : ConstraintLayout(context) {

    var mContext: Context = context
    /**
     * One-based position of the question: it feeds the heading and is lowered by one when reported
     * back, so position 1 returns question_index 0.
     */
    var mPosition: Int = position
    private lateinit var adapter: PreviewAnswerCardQuestionAdapter
    private lateinit var itemDecoration: GridItemDecoration

    init {
        initView(data, pageOriginStatus)
    }

    /**
     * Reads the default display's metrics through the WindowManager and returns its width in
     * pixels, used here only for the grid spacing.
     */
    private fun getScreenWidth(context: Context?): Int {
        val dm = DisplayMetrics()
        (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            dm
        )
        return dm.widthPixels
    }

    private fun initView(data: PreviewQuestionAnswerCardData?, pageOriginStatus: Int?) {
        LayoutInflater.from(mContext).inflate(R.layout.view_preview_answer_card_item, this, true)

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        findViewById<TextView>(R.id.preview_answer_card_item_title).apply {
            text = mContext.getString(
                R.string.preview_qustion_number,
                NumberMatchUtil.getCNNum(mPosition)
            )
        }

        findViewById<TextView>(R.id.preview_answer_card_item_type).apply {
            // A null card or a null question type passes -1 to the type lookup.
            text = QuestionParseUtil.getQuestionTypeName(mContext, data?.questionType ?: -1)
        }

        findViewById<RecyclerView>(R.id.preview_answer_card_item_content).apply {
            // Six-column grid laid out in full; the list itself does not scroll
            layoutManager =
                object : GridLayoutManager(mContext, 6) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            // The first argument is the screen width minus 272dp, split over the five gaps between
            // six columns; on a 1080px-wide screen at density 3, 272dp is 816px, giving (1080 -
            // 816) / 5 = 52px.
            itemDecoration = GridItemDecoration(
                (getScreenWidth(mContext) - DisplayUtils.dp2px(
                    mContext,
                    272f
                )) / 5,
                6
            )
            addItemDecoration(itemDecoration)

            // Qualified with this@ because inside apply the bare name adapter is the
            // RecyclerView's property; the view's own field is filled here and handed to the list
            // below.
            this@PreviewAnswerCardItemView.adapter = PreviewAnswerCardQuestionAdapter(
                mContext,
                data?.subQuestionList,
                pageOriginStatus
            ).apply {
                setOnItemClickListener(object :
                    PreviewAnswerCardQuestionAdapter.OnItemClickListener {
                    override fun onClick(
                        position: Int,
                        data: PreviewQuestionAnswerCardItemData
                    ) {
                        val intent = Intent().apply {
                            putExtra("question_index", mPosition - 1)
                            putExtra("sub_question_index", position)
                        }
                        // The cast ties this view to PreviewAnswerCardActivity; the finishing and
                        // destroyed checks skip setting a result on an activity that is already
                        // closing.
                        val activity = mContext as PreviewAnswerCardActivity
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    }
                })
            }
            adapter = this@PreviewAnswerCardItemView.adapter
        }
    }
}
