/*
 * Displays a report header card with the score, the score over totalStore, the rank and times, and
 * a link that opens ExerciseExcellentActivity. setData fills in the texts and uses isDisplaySelf
 * to decide whether the link and its arrow are shown and clickable. Tapping the link first commits
 * a statistics event carrying classLessonId, then starts the activity with classLessonId,
 * subClassNumber and true. The click handler reads the data stored by setData, so setData with
 * non-null data has to run before the link is tapped.
 */
package com.callaria.superclass.homework.newexercise.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.newexercise.ExerciseExcellentActivity
import com.callaria.superclass.homework.newexercise.bean.ReportHeadData

class HomeworkExcellentReportView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    init {
        View.inflate(context, R.layout.view_excellent_report_head_card, this)
        findViewById<AppCompatTextView>(R.id.homework_report_view_excellent_tv_look_current_term).setOnClickListener {
            UploadHubbleStatistical.getInstance()
                .put("id_clazz_lesson_number", mData.classLessonId)
                .commit(context, "6221715423127552")
            ExerciseExcellentActivity.start(
                context,
                mData.classLessonId, mData.subClassNumber, true
            )
        }
    }

    /**
     * Only setData assigns this. A null argument keeps the previous value, so the click handler
     * uses the last non-null data.
     */
    private lateinit var mData: ReportHeadData
    fun setData(data: ReportHeadData?) {
        data?.let {
            mData = it
            // Values are shown as raw strings, e.g. a score of 85 with totalStore 100 gives 85 and
            // /100.
            findViewById<AppCompatTextView>(R.id.homework_report_view_excellent_tv_score).text = "${data.score}"
            findViewById<AppCompatTextView>(R.id.homework_report_view_excellent_tv_score_unit).text = "/${data.totalStore}"
            findViewById<AppCompatTextView>(R.id.homework_report_view_excellent_tv_rank).text = "${data.rank}"

            findViewById<AppCompatTextView>(R.id.homework_report_view_excellent_tv_excellent_count).text = "${data.times}"
            // When isDisplaySelf is false the link is disabled as well as hidden, so it cannot
            // fire. INVISIBLE keeps the link's space in the layout, while the arrow uses GONE and
            // collapses.
            if (data.isDisplaySelf) {
                findViewById<AppCompatTextView>(R.id.homework_report_view_excellent_tv_look_current_term).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.homework_report_view_excellent_tv_look_current_term).isEnabled = true
                findViewById<AppCompatImageView>(R.id.homework_report_view_excellent_iv_right_arrow).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.homework_report_view_excellent_tv_look_current_term).visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(R.id.homework_report_view_excellent_tv_look_current_term).isEnabled = false
                findViewById<AppCompatImageView>(R.id.homework_report_view_excellent_iv_right_arrow).visibility = View.GONE
            }
        }
    }
}
