/*
 * Shows the student who is on stage answering a question by borrowing that student's video render
 * view. bindRealStudent stores the LiveCourseRealStudentItemView, and show() later moves its
 * TextureView or SurfaceView out of that item's playerContainer into the rounded container here;
 * hideRealChild() moves it back. The realUserAppearState flag makes repeated show or hide calls do
 * nothing past the first, though show() still reapplies position and text size each time. Both
 * methods do their work inside ThreadUtils.runOnUiThreadImmediately, and the student item is told
 * through showPlatforming and stopPlatforming.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.children
import com.aliyun.svideo.common.utils.ScreenUtils
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.commonview.common.CornerFrameLayout
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView
import kotlin.jvm.JvmOverloads

/**
 * 上台, 回答问题学生展示的地方
 */
class LiveCourseConstraintQuestionStudentPlatformView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
): ConstraintLayout(context, attr) {
    /**
     * Render view taken in show() so that hideRealChild() can return it; it is not cleared on
     * hide, so a later show() with no render view found reuses it.
     */
    private var liveCourseChildTextureView: View? = null
    /**
     * True from a show() until the next hideRealChild().
     */
    private var realUserAppearState = false // 用户展示状态
    /**
     * Set by bindRealStudent; its playerContainer is both the source and the destination of the
     * moved render view.
     */
    private var realStudentItemView: LiveCourseRealStudentItemView? = null

    companion object {
        private const val TAG = "LiveCourseQuestionStudentView"
    }

    val mLiveCourseSpeakerMicLottieView: LiveCourseStudentOpenMicView
    private val mLiveCourseSpeakerName: FontTextView
    private val mRealPlayerContainer: CornerFrameLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_live_course_question_student_platform, this)
        mLiveCourseSpeakerMicLottieView = findViewById(R.id.live_course_speaker_mic_lottie_view)
        mLiveCourseSpeakerName = findViewById(R.id.live_course_speaker_name)
        mRealPlayerContainer = findViewById(R.id.real_player_container)

        // Corner radius and the background and mask drawables depend on RouterPath.IS_PAD being 1.
        if (RouterPath.IS_PAD == 1) {
            mRealPlayerContainer.setCorner(dimenPx(com.ixtavan.common_library.R.dimen.dp_6))
            findViewById<ImageView>(R.id.platform_background).setImageResource(com.ixtavan.common_library.R.drawable.bg_corner_8_white)
            findViewById<ImageView>(R.id.platform_mask).setImageResource(R.drawable.syrabex_bg_live_course_student_name_corner_6)
        } else {
            mRealPlayerContainer.setCorner(dimenPx(com.ixtavan.common_library.R.dimen.dp_8))
            findViewById<ImageView>(R.id.platform_background).setImageResource(R.drawable.bg_corner_10_white)
            findViewById<ImageView>(R.id.platform_mask).setImageResource(R.drawable.syrabex_bg_live_course_student_name_corner_8)
        }
    }

    /**
     * 更换位置, 依赖于Guide Percent, 本View 为 child of ConstraintLayout
     * @param position target position string , 目标位置， 用逗号分割的 左/上 Guideline percent 与 宽/高 percent
     */
    private fun View.changePositionWithGuidePercent(position: String) {
        // Anything other than exactly four comma-separated parts is ignored, and a non-numeric
        // part makes toFloat throw NumberFormatException.
        if (position.isBlank()) return
        val list = position.split(",")
        if (list.isNotEmpty() && list.size == 4) {
            // Guidelines are looked up in the parent, so this returns silently unless the view
            // sits in a ConstraintLayout holding both student_left_guide and student_top_guide.
            val constraintLayout = this.parent as? ConstraintLayout ?: return
            val maybeLeftGuide = constraintLayout.findViewById<View>(R.id.student_left_guide)
            val leftGuideline = maybeLeftGuide as? Guideline ?: return
            val maybeTopGuide = constraintLayout.findViewById<View>(R.id.student_top_guide)
            val topGuideline = maybeTopGuide as? Guideline ?: return

            val percentLeft = list[0].toFloat()
            val percentTop = list[1].toFloat()
            val matchConstraintPercentWidth = list[2].toFloat()
            val matchConstraintPercentHeight = list[3].toFloat()
            // Clone the parent's current constraints, change only the two guideline percents, and
            // apply them back; e.g. "0.1,0.2,0.3,0.4" puts the left guide at 10% and the top guide
            // at 20%, and sets this view's percent width to 0.3 and height to 0.4.
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)

            constraintSet.setGuidelinePercent(leftGuideline.id, percentLeft)
            constraintSet.setGuidelinePercent(topGuideline.id, percentTop)
            constraintSet.applyTo(constraintLayout)
            // The cast requires ConstraintLayout.LayoutParams, which the parent check above makes
            // likely; reassigning layoutParams asks for a new layout.
            val params = this.layoutParams as ConstraintLayout.LayoutParams
            params.matchConstraintPercentWidth = matchConstraintPercentWidth
            params.matchConstraintPercentHeight = matchConstraintPercentHeight
            this.layoutParams = params
        }
    }

    private fun resizeText() {
        // Text size is width × 12/124 in px, turned into dp, e.g. width 248 px at density 2 gives
        // 24 px, then 12; show() posts this so width is already measured.
        mLiveCourseSpeakerName.setTextSize(ScreenUtils.px2dp(context, width * 1F / 124 * 12))
    }

    /**
     * 绑定学生rtc
     * @param realStudent 学生rtc
     */
    fun bindRealStudent(name: String, realStudent: LiveCourseRealStudentItemView) {
        // Only stores the student and name; nothing is moved until show().
        realStudentItemView = realStudent
        mLiveCourseSpeakerName.text = name
    }

    fun getMLiveCourseSpeakerName(): FontTextView {
        return mLiveCourseSpeakerName
    }

    fun getMRealPlayerContainer(): CornerFrameLayout {
        return mRealPlayerContainer
    }

    /**
     * > 隐藏課上學生信息
     * 執行步驟：
     *      1. 在UIThread中调用
     *      2. 将surfaceRenderView从该viewGroup中移除, add 回[bindRealStudent] 传入的view
     */
    fun hideRealChild() {
        ThreadUtils.runOnUiThreadImmediately {
            // Already hidden means the render view was already returned, so moving it again is
            // skipped.
            if (!realUserAppearState) return@runOnUiThreadImmediately
            XLog.d(TAG, "hideRealChild -> realUserAppearState = $realUserAppearState")
            realUserAppearState = false
            mRealPlayerContainer.visibility = View.GONE
            // The container is GONE but this view only INVISIBLE, so it keeps its place in the
            // parent.
            visibility = View.INVISIBLE

            mLiveCourseSpeakerMicLottieView.visibility = View.INVISIBLE
            realStudentItemView?.stopPlatforming(false)

            liveCourseChildTextureView?.apply {
                mRealPlayerContainer.removeView(this)
                // 移回原有父布局
                val params = (layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin = 0
                    bottomMargin = 0
                    leftMargin = 0
                    rightMargin = 0
                }
                realStudentItemView?.playerContainer?.addView(this, 0, params)
            } ?: XLog.d(TAG, "hideRealChild liveCourseChildTextureView is null")
        }
    }

    /**
     * > 显示課上學生信息，需要調用[bindRealStudent] 传入自定義view
     * 執行步驟：
     *      1. 在UIThread中调用
     *      2. 按position 调整位置
     *      3. 将surfaceRenderView 移到此ViewGroup下
     */
    fun show(position: String = "") {
        ThreadUtils.runOnUiThreadImmediately {
            // Position and text size are applied before the state check, so they update even when
            // the student is already shown.
            changePositionWithGuidePercent(position)
            post{
                resizeText()
            }
            if (realUserAppearState) return@runOnUiThreadImmediately
            XLog.d(TAG, "showRealChild -> realUserAppearState = $realUserAppearState ")
            realUserAppearState = true

            // 1. 获取子View 并挪移
            realStudentItemView?.playerContainer?.children?.forEach { child ->
                if (child is TextureView || child is SurfaceView) {
                    liveCourseChildTextureView = child
                }
            }
            liveCourseChildTextureView?.apply {
                (parent as? ViewGroup)?.removeView(this) // 从原有父布局移除
                mRealPlayerContainer.addView(this, 0)
            } ?: XLog.d(TAG, "showRealChild liveCourseChildTextureView is null")

            // 显示出来
            mRealPlayerContainer.visibility = View.VISIBLE
            visibility = View.VISIBLE
            // Deferred to a later pass of the UI message queue, after this view has become visible
            // and can be laid out.
            post {// 布局完成后再显示麦克风动画
                XLog.d("holo", "Lottie height: ${mLiveCourseSpeakerMicLottieView.height}")
                mLiveCourseSpeakerMicLottieView.visibility = View.VISIBLE
            }
            realStudentItemView?.showPlatforming()
        }
    }
}
