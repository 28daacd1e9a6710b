/*
 * A dimmed full-screen overlay that shows a course reminder panel and hides it with animation. Two
 * 300 ms animators share one update rule: progress p moves the container down by p times this
 * view's measured height and sets both alphas to 1 - p. The open animator runs p from 1 to 0 and
 * the close animator from 0 to 1. Taps on the backdrop or the close button go through dismiss(),
 * and the jump button opens the course screen.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.remind

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo
import com.ixtavan.report.ReportConstants

class StudyFragmentBottomDialogTodayCourseRemind @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet), View.OnClickListener {

    private var isShow: Boolean = false
    private var openAnimation: ValueAnimator?
    private var closeAnimation: ValueAnimator?
    private var courseInfo: CourseInfoDto? = null
    private var courseInfoView: TodayStudyCourseInfoView? = null

    private var close: View? = null // 关闭
    private var jumpBtn: View? = null // 跳转到今日学习

    private var container: FrameLayout? = null // 内容

    init {

        openAnimation = ObjectAnimator.ofFloat(1f, 0f)?.apply {
            duration = 300 // 300 ms
            addUpdateListener {
                // With a measured height of 800 px and p = 0.25, the container sits 200 px down
                // and both alphas are 0.75.
                val progress = (it.animatedValue as? Float) ?: return@addUpdateListener
                container?.let {
                    it.translationY = this@StudyFragmentBottomDialogTodayCourseRemind.measuredHeight * progress
                }
                container?.alpha = 1f - progress
                this@StudyFragmentBottomDialogTodayCourseRemind.alpha = 1f -  progress

            }
            addListener(object: Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    // Makes a view left GONE by an earlier close visible again and forces the
                    // fully lowered, transparent start frame before the first update.
                    this@StudyFragmentBottomDialogTodayCourseRemind.visibility = VISIBLE
                    container?.visibility = VISIBLE
                    // If this view has not been measured yet, measuredHeight is 0, so the panel
                    // only fades and does not slide.
                    container?.translationY = this@StudyFragmentBottomDialogTodayCourseRemind.measuredHeight.toFloat() // 隐藏
                    container?.alpha = 0f
                    this@StudyFragmentBottomDialogTodayCourseRemind.alpha = 0f
                }

                // Nothing to do at the end, because the last update (p = 0) already leaves
                // translation at 0 and both alphas at 1.
                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        closeAnimation = ObjectAnimator.ofFloat(0f, 1f)?.apply {
            duration = 300 // 300 ms
            addUpdateListener {
                val progress = (it.animatedValue as? Float) ?: return@addUpdateListener
                container?.let {
                    it.translationY = this@StudyFragmentBottomDialogTodayCourseRemind.measuredHeight * progress
                }
                container?.alpha = 1f - progress
                this@StudyFragmentBottomDialogTodayCourseRemind.alpha = 1f -  progress
            }
            addListener(object: Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    this@StudyFragmentBottomDialogTodayCourseRemind.alpha = 1f
                }

                // End and cancel both hide the view, so an interrupted close still leaves it
                // transparent and GONE.
                override fun onAnimationEnd(animation: Animator) {
                    this@StudyFragmentBottomDialogTodayCourseRemind.alpha = 0f
                    this@StudyFragmentBottomDialogTodayCourseRemind.visibility = GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    this@StudyFragmentBottomDialogTodayCourseRemind.alpha = 0f
                    this@StudyFragmentBottomDialogTodayCourseRemind.visibility = GONE
                }

                override fun onAnimationRepeat(animation: Animator) {}

            })
        }
        // The animators are built before inflation, but their listeners read container only while
        // running, and by then it has been assigned.
        LayoutInflater.from(context).inflate(R.layout.layout_fragment_bottom_dialog_today_course, this)
        // 初始化view
        courseInfoView = findViewById(R.id.lesson_content_view)
        close = findViewById<View>(R.id.close).apply {
            setOnClickListener(this@StudyFragmentBottomDialogTodayCourseRemind)
        }
        jumpBtn = findViewById<View>(R.id.today_content_btn)?.apply {
            setOnClickListener(this@StudyFragmentBottomDialogTodayCourseRemind)
        }
        container = findViewById<FrameLayout>(R.id.container).apply {
            // Consume clicks on the content so they don't dismiss the dialog
            setOnClickListener {
            }
        }
        // This lambda handles clicks on the dimmed backdrop itself, so onClick below only receives
        // clicks from close and jumpBtn.
        setOnClickListener {
            dismiss()
        }

        setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_black_a50))
        this.alpha = 0f
    }

    private fun dismiss() {
        // 播放渐隐动画
        if (openAnimation?.isRunning == true || closeAnimation?.isRunning == true) return
        closeAnimation?.start()
    }

    override fun onClick(v: View?) {
        // Matches by identity against the stored view references.
        when (v) {
            close -> {
                dismiss()
                ReportConstants.report("gx_daily_study_reminder_close")
            }
            jumpBtn -> {
                // With no course info, the button neither navigates nor dismisses, but the
                // start-learning event is still reported.
                courseInfo?.let {
                    ARouter.getInstance().build("/ui/CourseActivity")
                        .withParcelable("course_base_info", it).navigation(context)
                    dismiss()
                }
                ReportConstants.report("gx_daily_study_reminder_start_learning")
            }
        }
    }

    fun show(data: CoursePageInfo) {
    }


}
