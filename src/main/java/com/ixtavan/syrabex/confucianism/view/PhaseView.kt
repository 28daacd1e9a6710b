/*
 * A course-phase row that inflates R.layout.course_phase into itself, then paints its background,
 * name color, check icon and status text from a status code and a course type. The constructor
 * reads name, icon and status from XML attributes and routes them through setName and setStatus.
 * setStatus picks a styling table by mCourseType, so setCourseType must be called before setStatus
 * for its styling to take effect. rotate plays a short four-step wobble on the whole row.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.isActive
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.syrabex.confucianism.R

open class PhaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): ConstraintLayout(context, attrs) {

    /**
     * Status codes accepted by setStatus and by the status XML attribute; codes outside those
     * handled by a table leave the view unchanged.
     */
    companion object {
        const val PHASE_STATUS_UNKNOWN = -1
        const val PHASE_STATUS_DONE = 0
        const val PHASE_STATUS_DOING = 1
        const val PHASE_STATUS_TO_DO = 2
        const val PHASE_STATUS_UNPRELEARN = 3
        const val PHASE_STATUS_STUDY_REPORT_GENERATED = 4
        const val PHASE_STATUS_STUDY_REPORT_GENERATING = 5


    }

    protected var mIconView: AppCompatImageView?= null
    protected var mNameView: AppCompatTextView?= null
    protected var mCheckView: AppCompatImageView?= null
    /**
     * Holds the last status a styling table applied, not every value passed in; unhandled codes
     * leave it at its previous value.
     */
    protected var mStatus = PHASE_STATUS_UNKNOWN
    protected var mStatusTv: FontTextView? = null

    /**
     * 课程种类
     */
    protected var mCourseType = 1

    /**
     * The layout must be inflated first so that initView can find the child views by id.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.course_phase, this)
        initView(context, attrs)
    }


    /**
     * Child lookups may yield null if the layout lacks an id, which is why every later access goes
     * through ?.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        mIconView = findViewById(R.id.phase_icon)
        mNameView = findViewById(R.id.phase_name)
        mCheckView = findViewById(R.id.phase_check)
        mStatusTv = findViewById(R.id.phase_status)

        val array = context.obtainStyledAttributes(attrs, R.styleable.PhaseView)
        try {

            // styleable indices: 0 = icon, 1 = name, 2 = status
            array.getString(1)?.let {
                // An empty name is turned into null so the layout's own text is kept instead of
                // being blanked.
                if(it.isNotEmpty()) it else null
            }?.let { name ->
                setName(name)
            }

            // Both defaults, icon 0 and status UNKNOWN, make setStatus change nothing, so an XML
            // tag without these attributes keeps the layout's look.
            val icon = array.getResourceId(0, 0)
            val status = array.getInt(2, PHASE_STATUS_UNKNOWN)
            // This runs while mCourseType still has its initial value 1, so XML-inflated rows are
            // first styled by the Chinese table.
            setStatus(status, icon)

        } catch (e: Throwable) {
            XLog.d("SessionView", "error -> ${e.message}")
        } finally {
            // Recycled in finally so the typed array is released even when reading throws.
            array.recycle()
        }
    }

    fun getStatus() =mStatus

    fun setName(name: String) {
        mNameView?.run {
            text = name
        }
    }

    /**
     * An iconResId of 0 leaves the current icon in place; any other value replaces it after the
     * status styling.
     */
    open fun setStatus(status: Int, iconResId: Int = 0) {
        // 1: Chinese course, 2: English course
        when(mCourseType){
            1 -> setChineseResource(status)
            2 -> setEnglishResource(status)
        }
        if(iconResId != 0){
            mIconView?.run {
                setImageResource(iconResId)
            }
        }

    }

    fun setCourseType(courseType: Int){
        mCourseType = courseType
    }


    /**
     * Styling table for course type 1; each handled branch records the status and sets background,
     * check icon, status text visibility and name color.
     */
    private fun setChineseResource(status: Int){
        when (status) {
            PHASE_STATUS_DOING -> {
                mStatus = status
                setBackgroundResource(R.drawable.bg_corner_16_main_orange_2b)
                // The status text is hidden here because only the report-generating state shows it
                // in this table.
                mStatusTv?.setVisibility(View.GONE)
                mCheckView?.run {
                    visibility = View.VISIBLE
                }
                mCheckView?.run{
                    setImageResource(R.mipmap.icon_go)
                }

                mNameView?.run{
                    setTextColor(resources.getColor(R.color.white))
                }
            }
            PHASE_STATUS_TO_DO -> {
                mStatus = status
                setBackgroundResource(R.drawable.bg_corner_16_sub_gray_fa)
                mCheckView?.run{
                    visibility = View.GONE
                }
                mStatusTv?.setVisibility(View.GONE)
                mNameView?.run{
                    setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_96))
                }
            }
            // In this table the not-prelearned state changes nothing, including mStatus.
            PHASE_STATUS_UNPRELEARN -> {
            }
            // Done and report-generated look identical: a light orange background with a visible
            // check mark.
            PHASE_STATUS_DONE, PHASE_STATUS_STUDY_REPORT_GENERATED ->{
                mStatus = status
                setBackgroundResource(R.drawable.bg_corner_16_light_orange)
                mStatusTv?.setVisibility(View.GONE)
                mCheckView?.run{
                    visibility = View.VISIBLE
                }
                mCheckView?.run{
                    setImageResource(R.mipmap.icon_check)
                }
                mNameView?.run{
                    setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                }

            }
            // Gray background with the check hidden and the status text showing the generating
            // message in gray.
            PHASE_STATUS_STUDY_REPORT_GENERATING ->{
                mStatus = status
                setBackgroundResource(R.drawable.bg_corner_16_sub_gray_fa)
                mCheckView?.run{
                    visibility = View.GONE
                }
                mStatusTv?.run{
                    visibility = View.VISIBLE
                }
                mStatusTv?.run{
                    text = resources.getString(R.string.studyreport_generating)
                }
                mStatusTv?.run{
                    setTextColor(resources.getColor(R.color.theme_color_text_gray_9B))
                }
                mNameView?.run{
                    setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_96))
                }
            }
        }
    }

    /**
     * Styling table for course type 2; it mirrors the Chinese one with green backgrounds and also
     * styles the not-prelearned state.
     */
    private fun  setEnglishResource(status: Int){
        when (status) {
            PHASE_STATUS_DOING -> {
                mStatus = status
                setBackgroundResource(R.drawable.bg_corner_16_light_green)
                mStatusTv?.setVisibility(View.GONE)
                mCheckView?.run {
                    visibility = View.VISIBLE
                }
                mCheckView?.run {
                    setImageResource(R.mipmap.icon_go)
                }
                mNameView?.run {
                    setTextColor(resources.getColor(R.color.white))
                }
            }
            PHASE_STATUS_TO_DO -> {
                mStatus = status
                setBackgroundResource(R.drawable.bg_corner_16_sub_gray_fa)
                mStatusTv?.setVisibility(View.GONE)
                // Clearing the image but keeping the view VISIBLE leaves its space in the layout
                // while showing nothing.
                mCheckView?.run {
                    setImageResource(0)
                }
                mCheckView?.run {
                    visibility = View.VISIBLE
                }
                mNameView?.run {
                    setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_96))
                }
            }
            PHASE_STATUS_UNPRELEARN -> {
                mStatus = status
                // Not-prelearned shares the soft green background with done, but hides the check
                // and shows a status message instead.
                setBackgroundResource(R.drawable.bg_corner_16_soft_green)
                mCheckView?.run {
                    visibility = View.GONE
                }
                mStatusTv?.run {
                    setTextColor(resources.getColor(R.color.theme_color_text_unprelearn))
                }
                mStatusTv?.run {
                    text = resources.getString(R.string.english_unprelearn)
                }
                mStatusTv?.run {
                    visibility = View.VISIBLE
                }
                mNameView?.run {
                    setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                }

            }
            // Done and report-generated share the soft green background and a green check drawable
            // from the course module.
            PHASE_STATUS_DONE, PHASE_STATUS_STUDY_REPORT_GENERATED -> {
                mStatus = status
                mStatusTv?.run {
                    visibility = View.GONE
                }
                setBackgroundResource(R.drawable.bg_corner_16_soft_green)
                mCheckView?.run {
                    visibility = View.VISIBLE
                }
                mCheckView?.run {
                    setImageResource(com.ixtavan.syrabex.course.R.drawable.icon_check_green)
                }
                mNameView?.run {
                    setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_0B))
                }

            }
            PHASE_STATUS_STUDY_REPORT_GENERATING -> {
                mStatus = status
                setBackgroundResource(R.drawable.bg_corner_16_sub_gray_fa)
                mCheckView?.run {
                    visibility = View.GONE
                }
                mStatusTv?.run {
                    visibility = View.VISIBLE
                }
                mStatusTv?.run {
                    text = resources.getString(R.string.studyreport_generating)
                }
                mStatusTv?.run {
                    setTextColor(resources.getColor(R.color.theme_color_text_gray_9B))
                }
                mNameView?.run {
                    setTextColor(resources.getColor(com.ixtavan.common_library.R.color.theme_color_text_black_96))
                }
            }
        }
    }
    /**
     * Rocks the row about its center through 0 to -3, to 1.5, to -1, to 0 degrees in four 150 ms
     * steps, about 600 ms in all.
     */
    fun rotate(){
        // Cubic Bézier easing shared by all four steps, so each step eases in and out.
        var accelerateDecelerateInterpolator = PathInterpolatorCompat.create(0.445F,0.05F,0.55F,0.95F)
        var mLefting = RotateAnimation(0F,-3F, Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F)
        mLefting.setInterpolator(accelerateDecelerateInterpolator)
        mLefting.setDuration(150)
        // Fill-after keeps the end angle of each step, so the next step starts from where the view
        // stopped instead of snapping back.
        mLefting.setFillAfter(true)
        var mLeftrighting = RotateAnimation(-3F,1.5F, Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F)
        mLeftrighting.setInterpolator(accelerateDecelerateInterpolator)
        mLeftrighting.setDuration(150)
        mLeftrighting.setFillAfter(true)
        var mRightLefting = RotateAnimation(1.5F,-1F, Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F)
        mRightLefting.setInterpolator(accelerateDecelerateInterpolator)
        mRightLefting.setDuration(150)
        mRightLefting.setFillAfter(true)
        var mHorizontal = RotateAnimation(-1F,0F,Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F)
        mHorizontal.setInterpolator(accelerateDecelerateInterpolator)
        mHorizontal.setDuration(150)
        mHorizontal.setFillAfter(true)
        mLefting.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // If the context is no longer active the chain stops here, leaving the row held at
                // the last step's end angle.
                if(!context.isActive()){
                    return
                }
                // startAnimation replaces the finished animation, so the chain advances one step
                // per end callback.
                startAnimation(mLeftrighting)
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        mLeftrighting.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                if(!context.isActive()){
                    return
                }
                startAnimation(mRightLefting)
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        mRightLefting.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                if(!context.isActive()){
                    return
                }
                // mHorizontal has no listener, so returning to 0 degrees ends the chain.
                startAnimation(mHorizontal)
            }
            override fun onAnimationStart(animation: Animation?) {}
        })
        // Calling rotate again replaces whatever animation is running and restarts the wobble from
        // 0 degrees.
        startAnimation(mLefting)
    }

    /**
     * A later setStatus call with a handled status replaces this background again.
     */
    fun setSpecialBackgroundResource(resId: Int = R.drawable.bg_corner_16_sub_gray_fa){
        this.setBackgroundResource(resId)
    }

}
