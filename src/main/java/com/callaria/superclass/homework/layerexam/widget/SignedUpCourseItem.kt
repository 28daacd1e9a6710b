/*
 * Displays one signed-up course as a card inflated from item_signed_up_course. Every constructor
 * inflates the layout into this view, and setData later finds the child text views by id and fills
 * in the teachers, the course name tagged with its subject, and the time. The view keeps no state
 * of its own, so setData can be called repeatedly to refresh the card.
 */
package com.callaria.superclass.homework.layerexam.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.layerexam.bean.SignedUpCourseData
import com.callaria.superclass.ui.utils.TextUtils

class SignedUpCourseItem : ConstraintLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.item_signed_up_course, this)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflate(context, R.layout.item_signed_up_course, this)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context,
        attributeSet, defStyle)
    {
        inflate(context, R.layout.item_signed_up_course, this)
    }

    /**
     * A null argument returns early and leaves the text from an earlier call on screen. Null
     * teacher or time fields are shown as empty text instead.
     */
    fun setData(data: SignedUpCourseData?) {
        data ?: return
        val tvMajor = findViewById<TextView>(R.id.tv_major)
        tvMajor.text = data.majorTeacher ?: ""

        val tvMinor = findViewById<TextView>(R.id.tv_minor)
        tvMinor.text = data.minorTeacher ?: ""

        val tvCourseName = findViewById<TextView>(R.id.tv_course_name)
        // The course name and subject name go to TextUtils together, so the subject is rendered as
        // a tag on the course-name view rather than as separate text.
        TextUtils.addTagToTextView(
            context,
            tvCourseName,
            data.courseName,
            data.subjectName,
            16,
        )

        val tvCourseTime = findViewById<TextView>(R.id.tv_course_time)
        tvCourseTime.text = data.courseTime ?: ""
    }
}
