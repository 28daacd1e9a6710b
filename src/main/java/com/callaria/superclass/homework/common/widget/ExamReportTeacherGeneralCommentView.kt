/*
 * Shows a teacher's general comments in a list. The init block inflates the layout and connects an
 * ExamReportCommentAdapter to the list view. setData unpacks the data and hands the comment list
 * and the teacher to the adapter. onPause and onDestroy pass the host's lifecycle on to the
 * adapter.
 */
package com.callaria.superclass.homework.common.widget

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.callaria.superclass.common.question.widget.InterceptMoveTouchHeightListView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.bean.GeneralComment
import com.callaria.superclass.homework.bean.Teacher
import com.callaria.superclass.homework.bean.TeacherGeneralCommentData
import com.callaria.superclass.homework.common.adapter.ExamReportCommentAdapter

class ExamReportTeacherGeneralCommentView : ConstraintLayout {
    private var mData: TeacherGeneralCommentData? = null
    /**
     * Non-null because the init block assigns it, and init runs before the body of any of the
     * three constructors.
     */
    private var mAdapter: ExamReportCommentAdapter

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        inflate(context, R.layout.view_exam_report_teacher_general_comment, this)
        mAdapter = ExamReportCommentAdapter(context)
        // The same list view is given to the adapter twice: once as the touch-interception target
        // and once as the list it fills.
        mAdapter.addIInterceptMoveTouchEvent(findViewById<InterceptMoveTouchHeightListView>(R.id.exam_report_teacher_general_comment_lv_list))
        mAdapter.setListView(findViewById<InterceptMoveTouchHeightListView>(R.id.exam_report_teacher_general_comment_lv_list))
    }

    /**
     * A null or empty comment list leaves the adapter's earlier data in place rather than clearing
     * it.
     */
    private fun setComment(generalComment: GeneralComment, teacher: Teacher) {
        generalComment.commentList?.apply {
            if (this.isNotEmpty()) {
                mAdapter.setData(this, teacher)
            }
        }
    }

    fun onDestroy() {
        mAdapter.onDestroy()
    }

    fun onPause() {
        mAdapter.onPause()
    }

    /**
     * Null data is ignored. Comments appear only when both teacher and comment are non-null.
     */
    fun setData(data: TeacherGeneralCommentData?) {
        if (data == null) return
        mData = data
        data.teacher?.let { teacher ->
            data.comment?.let { setComment(it, teacher) }
        }
    }
}
