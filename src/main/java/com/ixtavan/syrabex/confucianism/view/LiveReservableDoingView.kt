/*
 * Shows one phase row for a live session that is in progress or about to start. The row has a
 * name, a start time, a course icon and reserve/enter buttons, themed orange or green. Callers set
 * the course type first and then call setStatus. setStatus stores the session and hands off to one
 * theme method, which writes the time, the backgrounds, the button colours and the icon. Both
 * buttons are exposed through read-only properties, and the view sets no click handling itself.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.aliyun.svideo.common.utils.DateTimeUtils
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.utils.CourseIconUtil
import com.ixtavan.syrabex.course.data.vo.SessionLiveInfo

import java.text.SimpleDateFormat
import java.util.Locale

class LiveReservableDoingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val mIconView: AppCompatImageView
    private val mNameView: AppCompatTextView
    private val mReserveBtn: TextView
    private val mStartTime: TextView
    private val mReserveArea: ViewGroup
    private val mEnterBtn: TextView
    private val mBg: View
    private var sessionLiveInfo: SessionLiveInfo? = null
    /**
     * Chooses the theme in setStatus: 1 uses setChineseResource and 2 uses setEnglishResource. It
     * defaults to 1, so calling setStatus without setCourseType gives the orange theme.
     */
    private var courseType = 1

    private fun setChineseResource(liveInfo: SessionLiveInfo, courseId: String) {
        // Formats the start time as 24-hour HH:mm in the device locale and appends a fixed suffix;
        // for example, a start at half past seven in the evening reads 19:30 followed by the
        // suffix. A new SimpleDateFormat is built on each call.
        mStartTime.text = SimpleDateFormat(
            "HH:mm",
            Locale.getDefault()
        ).format(
            DateTimeUtils.longToDate(liveInfo.liveStartTime)
        ) + "上课"
        val model = CourseIconUtil.courseChineseIconMap[courseId]
        // Takes the second entry (index 1) of the course's icon array, while the phase view uses
        // index 0. An unknown courseId gives 0, which is passed straight to setImageResource
        // below.
        val blurredIcon = model?.get(1) ?: 0
        mBg.setBackgroundResource(R.drawable.bg_corner_top_16_main_orange_2b)
        mReserveArea.setBackgroundResource(R.drawable.reserve_bg_radius_16_chinese)
        // One colour lookup is shared by both buttons, so they always match the theme background.
        val color = color(com.ixtavan.common_library.R.color.text_color_main_orange)
        mEnterBtn.setTextColor(color)
        mReserveBtn.setTextColor(color)
        mIconView.setImageResource(blurredIcon)
    }

    /**
     * Repeats the steps of setChineseResource, but with the English icon map and the green
     * drawables and colour. A change to one usually has to be made in the other as well.
     */
    private fun setEnglishResource(liveInfo: SessionLiveInfo, courseId: String) {
        mStartTime.text = SimpleDateFormat(
            "HH:mm",
            Locale.getDefault()
        ).format(
            DateTimeUtils.longToDate(liveInfo.liveStartTime)
        ) + "上课"
        val model = CourseIconUtil.courseEnglishIconMap[courseId]
        val blurredIcon = model?.get(1) ?: 0
        mBg.setBackgroundResource(R.drawable.bg_corner_top_16_light_green)
        mReserveArea.setBackgroundResource(R.drawable.reserve_bg_radius_16)
        val color = color(com.ixtavan.common_library.R.color.text_color_main_green)
        mEnterBtn.setTextColor(color)
        mReserveBtn.setTextColor(color)
        mIconView.setImageResource(blurredIcon)
    }

    /**
     * Despite the getter name, this returns the view with id playback_btn.
     */
    val goLiveView: TextView
        get() = mEnterBtn
    val reserveView: TextView
        get() = mReserveBtn

    /**
     * Affects only later setStatus calls and does not restyle a view that is already bound.
     */
    fun setCourseType(courseType: Int) {
        this.courseType = courseType
    }

    fun setName(name: String) {
        mNameView.text = name
    }

    /**
     * 设置课程状态。
     */
    fun setStatus(sessionLiveInfo: SessionLiveInfo, courseId: String) {
        this.sessionLiveInfo = sessionLiveInfo
        // Values other than 1 or 2 match no branch. The view then keeps its earlier styling, and
        // only the stored session changes.
        when (courseType) {
            2 -> {
                setEnglishResource(sessionLiveInfo, courseId)
            }
            1 -> {
                setChineseResource(sessionLiveInfo, courseId)
            }
        }
    }

    companion object {
        const val TAG = "LiveReservablePreDoneView"
    }

    /**
     * Runs after the property initializers above. The layout must be inflated into this view
     * before the findViewById lookups, or they would find no children.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.course_live_reservable_doing_phase_view, this)
        mIconView = findViewById(R.id.phase_icon)
        mNameView = findViewById(R.id.phase_name)
        mReserveBtn = findViewById(R.id.reserve_btn)
        mStartTime = findViewById(R.id.start_time)
        mReserveArea = findViewById(R.id.reserve_area)
        mEnterBtn = findViewById(R.id.playback_btn)
        mBg = findViewById(R.id.main_bg)
    }
}
