/*
 * Shows one phase row for a live session that is over, with its icon, name, a status check mark,
 * an optional playback tag, a reserve button and an optional playback button. Callers set the
 * course type and then call setStatus. setStatus picks the orange or green theme and maps
 * liveSmallClassState to one of three displays: finished, playback generating or playback ready.
 * Each display method sets the tag, the check icon and the playback button together, so rebinding
 * a reused view replaces the earlier state rather than leaving parts of it. The public status
 * property reflects the last binding.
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

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.utils.CourseIconUtil
import com.ixtavan.syrabex.course.data.vo.SessionLiveInfo

class LiveReservablePhaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val mIconView: AppCompatImageView
    private val mNameView: AppCompatTextView
    private val mCheckView: AppCompatImageView
    private val mPlaybackTag: View
    private val mDivider: View
    private val mReserveBtn: TextView
    private val mPlaybackBtn: TextView
    private val mReserveArea: ViewGroup
    /**
     * Reads 2 until setStatus binds with course type 1 or 2; every branch of the theme methods
     * then sets it to 0.
     */
    var status: Int = 2
        private set
    private var sessionLiveInfo: SessionLiveInfo? = null


    /**
     * 1 selects setChineseResource and 2 selects setEnglishResource. Any other value makes
     * setStatus change nothing visible.
     */
    private var courseType = 1
    protected var mStatus = -1
    protected var mCourseType = 1

    /**
     * The divider belongs to the playback button, so the two are always hidden and shown together.
     */
    private fun hidePlaybackBtn() {
        mPlaybackBtn.visibility = View.GONE
        mDivider.visibility = View.GONE
    }

    private fun setChineseResource(sessionLiveInfo: SessionLiveInfo, liveRoomVersion: Int, courseId: String) {
        setBackgroundResource(R.drawable.bg_corner_16_light_orange)
        mReserveArea.setBackgroundResource(R.drawable.reserve_bg_radius_16_chinese)
        mReserveBtn.setTextColor(color(com.ixtavan.common_library.R.color.text_color_main_orange))

        XLog.d(TAG, "liveSmallClassState ${sessionLiveInfo.liveSmallClassState}")
        // Worked case: state 5 with isSys 1 and liveRoomVersion 1 goes to showPlaybackGenerated,
        // so the playback button and divider appear in orange. The same state with liveRoomVersion
        // 2 goes to showFinish, and the button stays hidden. States 5 and 6 behave the same, 4 can
        // show the generating tag, and any other state is shown as finished.
        val model: Array<Int>? = when (sessionLiveInfo.liveSmallClassState) {
            4 -> {
                status = 0
                // The playback displays are used only when isSys is 1 and liveRoomVersion is not
                // 2. Otherwise the row shows as finished with no playback.
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2){
                    showPlaybackGenerating()
                }else{
                    showFinish(true)
                }
               CourseIconUtil.courseChineseIconMap[courseId]
            }
            5 -> {
                status = 0
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2){
                    showPlaybackGenerated(true)
                }else{
                    showFinish(true)
                }
                CourseIconUtil.courseChineseIconMap[courseId]
            }
            6 -> {
                status = 0
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2){
                    showPlaybackGenerated(true)
                }else{
                    showFinish(true)
                }
                CourseIconUtil.courseChineseIconMap[courseId]
            }
            else -> {
                status = 0
                showFinish(true)
                CourseIconUtil.courseChineseIconMap[courseId]
            }
        }
        // Uses index 0 of the icon array, unlike the doing view, which uses index 1. An unknown
        // courseId passes 0.
        mIconView.setImageResource(model?.get(0) ?: 0)
    }

    /**
     * Mirrors setChineseResource state by state, with the green theme and the English icon map.
     * Keep the two in step when changing the state mapping.
     */
    private fun setEnglishResource(sessionLiveInfo: SessionLiveInfo, liveRoomVersion: Int, courseId: String) {
        setBackgroundResource(R.drawable.bg_corner_16_soft_green)
        mReserveArea.setBackgroundResource(R.drawable.reserve_bg_radius_16)
        mReserveBtn.setTextColor(color(com.ixtavan.common_library.R.color.text_color_main_green))

        XLog.d(TAG, "liveSmallClassState ${sessionLiveInfo.liveSmallClassState}")
        val model: Array<Int>? = when (sessionLiveInfo.liveSmallClassState) {
            4 -> {
                status = 0
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2){
                    showPlaybackGenerating()
                }else{
                    showFinish(false)
                }
                CourseIconUtil.courseEnglishIconMap[courseId]
            }
            5 -> {
                status = 0
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2){
                    showPlaybackGenerated(false)
                }else{
                    showFinish(false)
                }
                CourseIconUtil.courseEnglishIconMap[courseId]
            }
            6 -> {
                status = 0
                if (sessionLiveInfo.isSys == 1 && liveRoomVersion != 2){
                    showPlaybackGenerated(false)
                }else{
                    showFinish(false)
                }
                CourseIconUtil.courseEnglishIconMap[courseId]
            }
            else -> {
                status = 0
                showFinish(false)
                CourseIconUtil.courseEnglishIconMap[courseId]
            }
        }
        mIconView.setImageResource(model?.get(0) ?: 0)
    }

    /**
     * Finished without playback: the tag and the button are hidden, and the check mark is drawn in
     * the theme's colour.
     */
    private fun showFinish( isChinese: Boolean ) {
        mPlaybackTag.visibility = View.GONE
        mCheckView.setImageResource(if (isChinese) {
            R.mipmap.icon_check
        } else {
            com.ixtavan.syrabex.course.R.drawable.icon_check_green
        })
        hidePlaybackBtn()
    }

    /**
     * The text colour is set each time the button is shown, because the same view can switch
     * themes between bindings.
     */
    private fun showPlaybackBtn( isChinese: Boolean ) {
        mPlaybackBtn.visibility = View.VISIBLE
        mDivider.visibility = View.VISIBLE
        if (isChinese){
            mPlaybackBtn.setTextColor(color(com.ixtavan.common_library.R.color.text_color_main_orange))
        }else{
            mPlaybackBtn.setTextColor(color(com.ixtavan.common_library.R.color.text_color_main_green))
        }
    }

    /**
     * Differs from showFinish only in showing the playback button and its divider.
     */
    private fun showPlaybackGenerated( isChinese: Boolean ) {
        mPlaybackTag.visibility = View.GONE
        mCheckView.setImageResource(if (isChinese) {
            R.mipmap.icon_check
        } else {
            com.ixtavan.syrabex.course.R.drawable.icon_check_green
        })
        showPlaybackBtn(isChinese)
    }

    /**
     * Takes no theme flag because the generating icon is the same for both themes. The playback
     * button stays hidden until a later binding reaches state 5 or 6.
     */
    private fun showPlaybackGenerating() {
        mPlaybackTag.visibility = View.VISIBLE
        mCheckView.setImageResource(R.drawable.icon_generating)
        hidePlaybackBtn()
    }

    /**
     * Returns the playback button, which is visible only in the playback-ready display.
     */
    val goLiveView: TextView
        get() = mPlaybackBtn
    val reserveView: TextView
        get() = mReserveBtn

    fun setCourseType(courseType: Int) {
        this.courseType = courseType
    }

    fun setName(name: String) {
        mNameView?.text = name
    }

    /**
     * 设置课程状态。
     */
    fun setStatus(sessionLiveInfo: SessionLiveInfo, liveRoomVersion:Int, courseId: String) {
        this.sessionLiveInfo = sessionLiveInfo

        when (courseType) {
            2 -> {
                setEnglishResource(sessionLiveInfo, liveRoomVersion, courseId)
            }
            1 -> {
                setChineseResource(sessionLiveInfo, liveRoomVersion, courseId)
            }
        }
    }

    companion object {
        const val TAG = "LiveReservablePhaseView"
    }

    /**
     * Inflates into this view before looking up its children. clipChildren is turned off so
     * children may draw outside their own bounds.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.course_live_reservable_phase_view, this)
        clipChildren = false
        mIconView = findViewById(R.id.phase_icon)
        mNameView = findViewById(R.id.phase_name)
        mCheckView = findViewById(R.id.phase_check)
        mPlaybackTag = findViewById(R.id.playback_tag)
        mDivider = findViewById(R.id.divider)
        mReserveBtn = findViewById(R.id.reserve_btn)
        mPlaybackBtn = findViewById(R.id.playback_btn)
        mReserveArea = findViewById(R.id.reserve_area)
    }
}
