/*
 * Shows an enrolled source class and whether a class adjustment is proposed. Each constructor
 * inflates the enrolled-result layout. setData turns the source class into a SignedUpCourseData,
 * hands it to the embedded SignedUpCourseItem for rendering, and then sets the hint and
 * target-description text views from the target class. The view holds no fields, so every call
 * fully rewrites its content or hides it.
 */
package com.callaria.superclass.homework.layerexam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.layerexam.bean.SignedUpCourseData
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamResultEnrolledData

class StratifiedExamResultEnrolledView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_stratified_exam_result_enrolled_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_stratified_exam_result_enrolled_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr)
    {
        inflate(context, R.layout.view_stratified_exam_result_enrolled_view, this)
    }

    /**
     *  - 首先判断sourceClazz是否为空
     *       是，直接隐藏该view
     *       否，显示该view
     *
     *  - 加载sourceClazz数据
     *       tag:R.string.enrolled_tag
     *       clazzName:sourceClazz.clazzName
     *       lecturerInfo:拼接 name,多个以"、"隔号
     *       assistantInfo:assistant.name
     *       clazzDetail:clazzDetail
     *
     *  - 判断targetClazz是否为空
     *      是，hit:R.string.stratified_exam_result_enroll_no_adjust_desc desc:R.string.stratified_exam_result_enroll_no_need_adjust
     *      否，hit:R.string.stratified_exam_result_enroll_adjust_desc desc:targetClazz.clazzName
     */
    fun setData(data: StratifiedExamResultEnrolledData?) {
        // Hiding the view matters because an earlier call may have made it visible. Both null data
        // and a null source class collapse it.
        data ?: run {
            visibility = View.GONE
            return
        }

        val sourceClazz = data.sourceClazz ?: run {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        val tvTag = resources.getString(R.string.enrolled_tag)
        val tvClazzName: String = sourceClazz.clazzName ?: ""
        // Joins non-empty lecturer names with "、", skipping null entries and empty names. For
        // names [A, null, "", B] the result is "A、B", and a null or empty list leaves the builder
        // empty.
        val lecturerInfoSb = StringBuilder()
        sourceClazz.lecturerTeacherList?.run {
            for (i in 0 until size) {
                val name = get(i)?.name
                if (!name.isNullOrEmpty()) {
                    if (lecturerInfoSb.isNotEmpty()) {
                        lecturerInfoSb.append("、")
                    }
                    lecturerInfoSb.append(name)
                }
            }
        }
        // The major-teacher label is always formatted, with an empty argument when no lecturer
        // name survives, so the label itself still appears.
        val tvMajor: String = if (lecturerInfoSb.isNotEmpty()) {
            String.format(resources.getString(R.string.major_teacher_tag),
                lecturerInfoSb.toString())
        } else {
            String.format(resources.getString(R.string.major_teacher_tag), "")
        }

        // The assistant name falls back to empty when either the assistant or its name is null.
        val tvMinor: String =
            String.format(resources.getString(R.string.minor_counselor_tag),
                sourceClazz.assistant?.name ?: "")

        val tvClazzDetail: String = sourceClazz.clazzDetail?.let {
            it
        } ?: ""

        // Arguments are positional, so their order must match SignedUpCourseData's constructor for
        // SignedUpCourseItem to put each value in the intended text view.
        val signedCourseData =
            SignedUpCourseData(tvTag, tvClazzName, tvMajor, tvMinor, tvClazzDetail)

        val enrolledView =
            findViewById<SignedUpCourseItem>(R.id.stratified_result_enrolled_view_source_course_view)
        enrolledView.setData(signedCourseData)

        // Puts the dash-line view on a software layer instead of hardware rendering, and redoes
        // this on each call.
        findViewById<View>(R.id.stratified_result_enrolled_view_dash_line).setLayerType(LAYER_TYPE_SOFTWARE,
            null)

        val targetClazz = data.targetClazz
        // Both text views are written in each branch, so a later call without a target class
        // replaces text left over from an earlier target.
        if (targetClazz == null) {
            findViewById<TextView>(R.id.stratified_result_enrolled_view_tv_hint).run {
                text = resources.getText(R.string.stratified_exam_result_enroll_no_adjust_desc)
            }
            findViewById<TextView>(R.id.stratified_result_enrolled_view_tv_target_desc).run {
                text = resources.getText(R.string.stratified_exam_result_enroll_no_need_adjust)
            }
        } else {
            findViewById<TextView>(R.id.stratified_result_enrolled_view_tv_hint).run {
                text = resources.getText(R.string.stratified_exam_result_enroll_adjust_desc)
            }
            findViewById<TextView>(R.id.stratified_result_enrolled_view_tv_target_desc).run {
                text = targetClazz.clazzName ?: ""
            }
        }
    }
}
