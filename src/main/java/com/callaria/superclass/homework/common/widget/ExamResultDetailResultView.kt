/*
 * Shows an exam's per-question answer card in a grid, with a guide bubble that can point at it.
 * setExamData feeds questions into a GvExamCardAdapter that is created once and reports item taps
 * back to this view. A tap on the look text reaches the LookDetailListener as lookDetail(true, 0),
 * and a tap on a grid item as lookDetail(false, position). showGuide acts only once data has been
 * added, and it places the guide after layout has run.
 */
package com.callaria.superclass.homework.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.bean.exam.ExamQuestion
import com.callaria.superclass.homework.common.adapter.GvExamCardAdapter
import com.callaria.superclass.homework.common.listener.LookDetailListener

class ExamResultDetailResultView : ConstraintLayout, GvExamCardAdapter.Listener {

    private var mExamCardAdapter: GvExamCardAdapter? = null
    private var mListener: LookDetailListener? = null

    /**
     * All three constructors repeat the inflation and click setup, so a change must be made in
     * each of them.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_exam_detail_result, this)
        findViewById<AppCompatTextView>(R.id.exam_detail_result_tv_look).setOnClickListener {
            mListener?.lookDetail(true, 0)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_exam_detail_result, this)
        findViewById<AppCompatTextView>(R.id.exam_detail_result_tv_look).setOnClickListener {
            mListener?.lookDetail(true, 0)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_exam_detail_result, this)
        findViewById<AppCompatTextView>(R.id.exam_detail_result_tv_look).setOnClickListener {
            mListener?.lookDetail(true, 0)
        }
    }

    /**
     * Returns null until setExamData first receives a non-null list.
     */
    fun getExamAdapter(): GvExamCardAdapter? {
        return mExamCardAdapter
    }

    /**
     * Called by the adapter; the tapped grid position is passed through unchanged.
     */
    override fun onItemClick(position: Int, adapter: GvExamCardAdapter) {
        mListener?.lookDetail(false, position)
    }

    /**
     * Hides only the tv_exam_analysis_guide text view.
     */
    fun hideGuide() {
        if (findViewById<TextView>(R.id.tv_exam_analysis_guide).visibility != View.GONE) {
            findViewById<TextView>(R.id.tv_exam_analysis_guide).visibility = View.GONE
        }
    }

    /**
     * A null list is ignored. The adapter is created on the first call and reused afterwards, and
     * each call sets it on the grid again and passes the list to addData.
     */
    fun setExamData(list: List<ExamQuestion>?) {
        list?.let {
            mExamCardAdapter = mExamCardAdapter ?: GvExamCardAdapter().apply {
                setListener(this@ExamResultDetailResultView)
            }
            findViewById<NestedGridView>(R.id.exam_detail_result_gv_detail_result).adapter =
                mExamCardAdapter

            mExamCardAdapter?.addData(it)
        }
    }

    fun setOnListener(listener: LookDetailListener) {
        mListener = listener
    }

    fun showGuide() {
        // True only when an adapter exists and is non-empty; with a null adapter the guide is not
        // shown.
        if (mExamCardAdapter?.isEmpty == false) {
            val gridView = findViewById<NestedGridView>(R.id.exam_detail_result_gv_detail_result)
            // Posting waits for layout, so the view width and numColumns are final when the offset
            // is computed.
            gridView.post {
                // Align the guide with the centre of the first grid column
                val dx =
                    this@ExamResultDetailResultView.width / gridView.numColumns / 2 - DisplayUtils.dp2px(
                        context,
                        20f
                    )
                (findViewById<TextView>(R.id.tv_exam_analysis_guide).layoutParams as ConstraintLayout.LayoutParams).run {
                    // Worked example: width 1080 with 4 columns gives 1080 / 4 / 2 = 135 in
                    // integer maths, and 20dp at density 3 is 60, so the margin is 75 px.
                    marginStart = dx
                    // Assigns the params back so the new margin takes effect on the next layout.
                    findViewById<TextView>(R.id.tv_exam_analysis_guide).layoutParams = this
                }
                // Moves the guide 10dp down without changing its layout position.
                findViewById<TextView>(R.id.tv_exam_analysis_guide).translationY =
                    DisplayUtils.dp2px(context, 10f).toFloat()
                findViewById<TextView>(R.id.tv_exam_analysis_guide).visibility = View.VISIBLE
            }
        }
    }
}
