/*
 * Shows a teacher's overall comment on an exercise: the teacher's avatar and name, a list of
 * comment entries shown through ExerciseReportAdapter in the inflated list view, and an optional
 * button for rating the teacher. Each constructor runs init, which inflates the layout, wires the
 * adapter to the list and hides the rating button. setData later fills the views and shows the
 * button only when the data carries a homework record id. Tapping the button records a statistics
 * event and opens EvaluateTeacherDialog, whose submission is sent with that record id. The host
 * forwards onPause, onDestroy and dismissDialog from its own lifecycle.
 */
package com.callaria.superclass.homework.newexercise.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.common.question.widget.InterceptMoveTouchHeightListView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.bean.Comment
import com.callaria.superclass.homework.bean.GeneralComment
import com.callaria.superclass.homework.bean.Teacher
import com.callaria.superclass.homework.bean.TeacherGeneralCommentData
import com.callaria.superclass.homework.newexercise.adapter.ExerciseReportAdapter
import com.callaria.superclass.homework.newexercise.api.EvaluateTeacherRequestUtils
import com.callaria.superclass.homework.newexercise.dialog.EvaluateTeacherDialog
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ui.widget.CircularImage

/**
 * 教师总点评
 */
class TeacherGeneralCommentView : ConstraintLayout {
    /**
     * Created in init, which every constructor calls, so it exists before any other method touches
     * it.
     */
    private lateinit var exerciseReportAdapter: ExerciseReportAdapter
    private var teacherName: String? = null
    /**
     * Holds the rating dialog after it is built; dismissDialog clears it so the next tap builds a
     * fresh one.
     */
    private var evaluateTeacherDialog: EvaluateTeacherDialog? = null
    /**
     * Assigned only by setData, and only with a non-null value; the rating button's click handler
     * reads it.
     */
    private lateinit var commentData : TeacherGeneralCommentData

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.view_teacher_general_commnet, this)
        exerciseReportAdapter = ExerciseReportAdapter(context)
        // The same list view is given to the adapter as a touch-intercept target and as its list,
        // so the adapter drives what that view shows.
        exerciseReportAdapter.addIInterceptMoveTouchEvent(findViewById<InterceptMoveTouchHeightListView>(R.id.teacher_general_comment_lv_list))
        exerciseReportAdapter.setListView(findViewById<InterceptMoveTouchHeightListView>(R.id.teacher_general_comment_lv_list))
        // Hidden from the start so it cannot be tapped before setData has assigned commentData,
        // which the click handler reads.
        findViewById<AppCompatTextView>(R.id.teacher_general_comment_tv_evaluate_for_teacher).visibility =
            GONE
        findViewById<AppCompatTextView>(R.id.teacher_general_comment_tv_evaluate_for_teacher).setOnClickListener {
            UploadHubbleStatistical
                .getInstance()
                .put("id_clazz_lesson_number", commentData.clazzLessonId)
                .commit(context, "6221727462287360")
            showEvaluateForTeacherDialog()
        }
    }

    private fun setComment(generalComment: GeneralComment) {
        val commentList: List<Comment>? = generalComment.commentList
        // A null or empty list leaves the adapter with whatever data it already had rather than
        // clearing it.
        if (!commentList.isNullOrEmpty()) {
            exerciseReportAdapter.setData(commentList)
        }
    }

    private fun showEvaluateForTeacherDialog() {
        val context = context
        // A dialog cannot be shown on a finishing Activity, so nothing is created in that case.
        if (context is Activity && context.isFinishing) {
            return
        }
        // Repeated taps while the dialog is open do not stack a second dialog.
        if (evaluateTeacherDialog?.isShowing == true) {
            return
        }
        evaluateTeacherDialog = EvaluateTeacherDialog(context)
        // A missing homework record id is sent as an empty string.
        evaluateTeacherDialog!!.setOnActionListener { content, star1, star2 ->
            EvaluateTeacherRequestUtils.submitCommentSuggestion(
                this.context,
                commentData.homeworkRecordId ?: "",
                content,
                star2,
                star1
            )
        }
        evaluateTeacherDialog!!.show()
        evaluateTeacherDialog!!.setData(teacherName ?: "")
    }

    /**
     * Does nothing visible when no dialog exists or it is already closed, and always drops the
     * stored reference.
     */
    fun dismissDialog() {
        if (evaluateTeacherDialog?.isShowing == true) {
            evaluateTeacherDialog!!.dismiss()
        }
        this.evaluateTeacherDialog = null
    }

    fun onDestroy() {
        exerciseReportAdapter.onDestroy()
    }

    fun onPause() {
        exerciseReportAdapter.onPause()
    }

    fun setData(data: TeacherGeneralCommentData?) {
        // A null argument leaves the views and commentData exactly as they were.
        if (data == null) {
            return
        } else {
            commentData = data
        }
        // Switching back to GONE means reusing the view with data that lacks a record id hides the
        // button again.
        if (data.homeworkRecordId.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(R.id.teacher_general_comment_tv_evaluate_for_teacher).visibility =
                GONE
        } else {
            findViewById<AppCompatTextView>(R.id.teacher_general_comment_tv_evaluate_for_teacher).visibility =
                VISIBLE
        }
        val teacher: Teacher? = data.teacher
        // Avatar, name and comment list are updated only when a teacher object is present;
        // otherwise they keep their previous contents.
        if (teacher != null) {
            ImageRender.getInstance().setImage(
                findViewById<CircularImage>(R.id.teacher_general_comment_iv_avatar),
                teacher.icon ?: "",
                0
            )
            // Stored so the rating dialog can show the name later; a missing name becomes an empty
            // string.
            teacherName = teacher.name ?: ""
            findViewById<AppCompatTextView>(R.id.teacher_general_comment_tv_name).text =
                teacherName
            data.comment?.let(this::setComment)
        }
    }

}
