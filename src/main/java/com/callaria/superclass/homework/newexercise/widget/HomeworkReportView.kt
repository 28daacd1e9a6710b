/*
 * Displays the exercise report header card: score, score over totalStore, rank, times and a
 * progress wheel filled in proportion to the score, plus a link to ExerciseExcellentActivity.
 * setData fills everything from a ReportHeadData and shows the link only when isDisplaySelf is
 * true. setExamHeadData instead shows just a score and the wheel, and hides the rank, count and
 * link views. Tapping the link commits a statistics event with classLessonId and then starts the
 * activity, using data that only setData stores.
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
import com.callaria.superclass.ui.widget.ProgressWheel

class HomeworkReportView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs, defStyleAttr
    )

    init {
        View.inflate(context, R.layout.view_exercise_report_head_card, this)
        // This handler reads mData, so it depends on an earlier setData call with non-null data.
        // setExamHeadData does not store any data.
        findViewById<AppCompatTextView>(R.id.homework_report_view_tv_look_current_term).setOnClickListener {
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
     * Kept for the click handler. Each non-null setData replaces it, and a null argument leaves it
     * as is.
     */
    private lateinit var mData: ReportHeadData
    fun setData(data: ReportHeadData?) {
        data?.let {
            mData = it
            findViewById<AppCompatTextView>(R.id.homework_report_view_tv_score).text = "${data.score}"
            findViewById<AppCompatTextView>(R.id.homework_report_view_tv_score_unit).text = "/${data.totalStore}"
            findViewById<AppCompatTextView>(R.id.homework_report_view_tv_rank).text = "${data.rank}"

            findViewById<AppCompatTextView>(R.id.homework_report_view_tv_excellent_count).text = "${data.times}"
            // Maps a score out of 100 onto 360 using integer division, e.g. a score of 85 gives 85
            // * 360 / 100 = 306, and a score of 33 gives 118.
            findViewById<ProgressWheel>(R.id.homework_report_view_progress_wheel_score).setProgress(data.score * 360 / 100, true)
            // Hidden links are also disabled. The text becomes INVISIBLE and keeps its layout
            // space, while the arrow is set to GONE.
            if (data.isDisplaySelf) {
                findViewById<AppCompatTextView>(R.id.homework_report_view_tv_look_current_term).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.homework_report_view_tv_look_current_term).isEnabled = true
                findViewById<AppCompatImageView>(R.id.homework_report_view_iv_right_arrow).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.homework_report_view_tv_look_current_term).visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(R.id.homework_report_view_tv_look_current_term).isEnabled = false
                findViewById<AppCompatImageView>(R.id.homework_report_view_iv_right_arrow).visibility = View.GONE
            }
        }
    }

    /**
     * Turns the card into an exam-only view. setData resets visibility only for the link and
     * arrow, so the rank, count and label views hidden here stay GONE if setData is called later.
     */
    fun setExamHeadData(examScore: Int) {
        findViewById<AppCompatTextView>(R.id.homework_report_view_tv_score).text = "${examScore}"
        // Uses the same 360 scaling as setData, e.g. an exam score of 50 gives 180.
        findViewById<ProgressWheel>(R.id.homework_report_view_progress_wheel_score).setProgress(examScore * 360 / 100, true)
        findViewById<AppCompatTextView>(R.id.homework_report_view_tv_rank).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.homework_report_view_tv_rank_label).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.homework_report_view_tv_excellent_count).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.homework_report_view_tv_excellent_count_label).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.homework_report_view_tv_count_unit).visibility = View.GONE
        // Uses GONE rather than the INVISIBLE that setData uses, so in this mode the link gives up
        // its space.
        findViewById<AppCompatTextView>(R.id.homework_report_view_tv_look_current_term).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.homework_report_view_iv_right_arrow).visibility = View.GONE
    }
}
