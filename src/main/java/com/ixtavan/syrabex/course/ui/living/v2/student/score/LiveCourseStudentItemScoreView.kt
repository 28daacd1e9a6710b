/*
 * Shows a student's score on a background chosen by position, and animates when the score changes.
 * During construction a layout is chosen and inflated, and then the child views are looked up from
 * it. refreshScore compares the new score with num. Only when they differ does it update the text
 * and start an icon animation, followed 400 ms later by a number animation.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.score

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.ixtavan.arouter.RouterPath
import com.ixtavan.syrabex.course.R

open class LiveCourseStudentItemScoreView @JvmOverloads constructor(
    context: Context, val mAttrs: AttributeSet? = null
) :
    FrameLayout(context, mAttrs) {


    /**
     * On pad, a missing attribute set or a type of 0 gives the plain pad layout, and any other
     * type gives the virtual pad layout. Off pad, the type is never read.
     */
    open fun getLayoutId(): Int = if (RouterPath.IS_PAD == 1) {
        val type = if (mAttrs != null) {
            val typedArray = context.obtainStyledAttributes(
                mAttrs, R.styleable.LiveCourseStudentItemScoreView, 0, 0
            )
            typedArray.getInt(R.styleable.LiveCourseStudentItemScoreView_type, 0).also { typedArray.recycle() }
        } else 0
        if (type == 0) R.layout.layout_live_course_student_item_score_view_pad else R.layout.layout_live_course_student_item_score_view_pad_virtual
    } else R.layout.layout_live_course_student_item_score_view

    var num = 0


    /**
     * Property initializers and init blocks run in declaration order, so this inflation happens
     * before the findViewById fields below need the children.
     */
    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
    }

    val backgroundView: AppCompatImageView = findViewById(R.id.background)
    val scoreView: AppCompatTextView = findViewById(R.id.score)
    val icon: AppCompatImageView = findViewById(R.id.icon)

    init {
        // Lets the animated icon and text draw outside their own bounds and the padding.
        clipChildren = false
        clipToPadding = false
    }

    //0 绿色 1 紫色 2 红色 3 蓝色，其他 绿色
    fun setPosition(pos: Int) {
        when (pos) {
            0 -> {
                backgroundView.setImageResource(R.mipmap.bg_live_course_student_score_green)
            }
            1 -> {
                backgroundView.setImageResource(R.mipmap.bg_live_course_student_score_violet)
            }
            2 -> {
                backgroundView.setImageResource(R.mipmap.bg_live_course_student_score_red)
            }
            3 -> {
                backgroundView.setImageResource(R.mipmap.bg_live_course_student_score_blue)
            }
            else -> {
                backgroundView.setImageResource(R.mipmap.bg_live_course_student_score_green)
            }
        }
    }


    fun refreshScore(score: Int) {
        // num starts at 0, so a first call with 0 changes nothing. With num 3, refreshScore(5)
        // shows "5" and animates, and a repeat call with 5 is skipped.
        if (num != score) {
            num = score
            scoreView.text = num.toString()
            showAnime()
            num = score
        }
    }


    private fun showAnime() {
        LiveCourseStudentItemScoreAnimator().showDuangAnime(icon) {}
        Handler(Looper.getMainLooper()).postDelayed({
            LiveCourseStudentItemScoreNumAnimator().showAnime(scoreView) {}
        }, 400)
    }

}
