/*
 * Shows a minutes:seconds countdown to class start, attaching itself through the interactive view
 * binder while a parent-room countdown runs and detaching when class begins or the countdown ends.
 * On construction it inflates its layout and, only when the context is a FragmentActivity,
 * subscribes to the activity-scoped LiveRoomViewModel. Room-state updates switch between a
 * centered display and a right-side display. PPT blank updates re-center the centered display.
 * Each countdown tick is passed to startTime, and the countdown is started only for parent rooms.
 */
package com.baijiahulian.live.ui.flow.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants

import java.util.concurrent.TimeUnit

class FlowClassRoomCountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var interactiveViewBinder: InteractiveViewBinder? = null
    private var liveRoomViewModel: LiveRoomViewModel? = null
    private lateinit var rootView: FrameLayout
    private lateinit var llCenter: LinearLayout
    private lateinit var tvMinuteCenter: TextView
    private lateinit var tvSecondCenter: TextView
    private lateinit var llRight: LinearLayout
    private lateinit var tvMinuteRight: TextView
    private lateinit var tvSecondRight: TextView
    /**
     * Starts as teacher-out, so the centered layout is used until a room-state update says
     * otherwise.
     */
    private var teacherStatus = TEACHER_OUT_ROOM
    /**
     * Width subtracted from the parent width before centering, except in the PPT_FULL stream
     * layout.
     */
    private var pptLeftBlank = 0

    init {
        initViews()
        touchViewModel()
    }

    /**
     * Negative input yields an empty string, so a negative countdown blanks the digits; otherwise
     * the value is padded to two digits, e.g. 7 becomes "07".
     */
    private fun formatTime(time: Long): String {
        if (time < 0) {
            return ""
        }
        return String.format("%02d", time)
    }

    private fun initViews() {
        this.rootView = this
        View.inflate(context, R.layout.live_flow_class_room_count_down_view, this)

        llCenter = findViewById(R.id.ll_center)
        tvMinuteCenter = findViewById(R.id.tv_minute_center)
        tvSecondCenter = findViewById(R.id.tv_second_center)
        llRight = findViewById(R.id.ll_right)
        tvMinuteRight = findViewById(R.id.tv_minute_right)
        tvSecondRight = findViewById(R.id.tv_second_right)
    }

    /**
     * Keeps at most one of the two layouts visible. In teacher-out mode the center layout is not
     * shown here directly: updateMarginLeft repositions it first and reveals it after a delay, so
     * it never appears at a stale position.
     */
    private fun relayoutView() {
        when (teacherStatus) {
            TEACHER_IN_ROOM -> {
                if (llCenter.visibility == VISIBLE) {
                    llCenter.visibility = INVISIBLE
                }
                if (llRight.visibility == INVISIBLE) {
                    llRight.visibility = VISIBLE
                }
            }
            TEACHER_OUT_ROOM -> {
                if (llCenter.visibility == INVISIBLE) {
                    updateMarginLeft()
                }
                if (llRight.visibility == VISIBLE) {
                    llRight.visibility = INVISIBLE
                }
            }
        }
    }

    private fun setTeacherStatus(status: Int) {
        // Repeated room-state updates with the same status cause no relayout.
        if (teacherStatus == status) return
        teacherStatus = status
        relayoutView()
    }

    /**
     * Relayout runs on every tick so visibility follows the current status. Example: 3725 gives
     * 3725 % 3600 / 60 = 2 and 3725 % 60 = 5, shown as "02" and "05". Whole hours are discarded,
     * so 3725 and 125 display the same.
     */
    internal fun startTime(time: Long) {
        relayoutView()
        val minute = time % 3600 / 60
        val second = time % 60
        val minuteNum = formatTime(minute)
        val secondNum = formatTime(second)
        when (teacherStatus) {
            TEACHER_IN_ROOM -> {
                tvMinuteRight.text = minuteNum
                tvSecondRight.text = secondNum
            }
            TEACHER_OUT_ROOM -> {
                tvMinuteCenter.text = minuteNum
                tvSecondCenter.text = secondNum
            }
        }
    }

    private fun touchViewModel() {
        if (context is FragmentActivity) {
            interactiveViewBinder = ViewModelProviders.of((context as FragmentActivity)).get(InteractiveViewBinder::class.java)
            liveRoomViewModel = ViewModelProviders.of((context as FragmentActivity)).get(LiveRoomViewModel::class.java)
            liveRoomViewModel?.let {
                val activity = context as FragmentActivity
                // Once class begins, the countdown is stopped and the view removed.
                it.mClassBegin.observe(activity, Observer { bool ->
                    if (bool) {
                        it.stopTimeCountDown()
                        interactiveViewBinder?.detach(InteractiveType.FLOW_CLASSROOM_COUNTDOWN)
                    }
                })

                // A visible room state means the centered teacher-out layout is used; the
                // Refresh_Class type also detaches the view, but the status is still updated.
                it.mRoomStateLiveData.observe(activity, Observer { status ->
                    if (status.visibility) {
                        if (status.type == LPConstants.WaitType.Refresh_Class) {
                            interactiveViewBinder?.detach(InteractiveType.FLOW_CLASSROOM_COUNTDOWN)
                        }
                        setTeacherStatus(TEACHER_OUT_ROOM)
                    } else {
                        setTeacherStatus(TEACHER_IN_ROOM)
                    }
                })

                it.mPPTLeftBlank.observe(activity, Observer { blank ->
                    pptLeftBlank = blank
                    updateMarginLeft()
                })

                it.setClassStartTimeCountDownListener(object : LiveRoomViewModel.OnClassStartTimeCountDownListener {
                    override fun onClassStartTimeCountDown(time: Long, isOver: Boolean) {
                        // Ticks are shown only while the countdown is not over in a parent room.
                        // The parent check makes the attach and first positioning happen once
                        // rather than on every tick.
                        if (!isOver && it.liveRoom?.isParentRoom == true) {
                            if (parent == null) {
                                interactiveViewBinder?.attach(rootView, InteractiveType.FLOW_CLASSROOM_COUNTDOWN)
                                updateMarginLeft()
                            }
                            startTime(time)
                        } else {
                            interactiveViewBinder?.detach(InteractiveType.FLOW_CLASSROOM_COUNTDOWN)
                            it.stopTimeCountDown()
                        }
                    }
                })
                // The countdown is measured against the room's class start time in seconds.
                if (it.liveRoom?.isParentRoom == true) {
                    it.startTimeCountDown(it.liveRoom?.clazzStartTime, TimeUnit.SECONDS)
                }
            }
        }
    }

    /**
     * Does nothing unless in teacher-out mode. Posting to llCenter defers the work until after
     * layout, so its measured width is available.
     */
    internal fun updateMarginLeft() {
        if (teacherStatus != TEACHER_OUT_ROOM) {
            return
        }
        llCenter.post {
            // Skipped when the view has no ViewGroup parent, e.g. after it has been detached.
            if (parent is ViewGroup) {
                (llCenter.layoutParams as RelativeLayout.LayoutParams).apply {
                    // Centers llCenter in the parent's width, less the PPT blank. Example: parent
                    // 1000, llCenter 200, blank 100 gives (1000 - 200 - 100) / 2 = 350; in
                    // PPT_FULL the blank is ignored, giving 400.
                    leftMargin = if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.PPT_FULL) (parent as ViewGroup).width - llCenter.width else (parent as ViewGroup).width - llCenter.width - pptLeftBlank
                    leftMargin /= 2
                    llCenter.layoutParams = this
                }
                // 适当延时后再显示倒计时
                llCenter.postDelayed({
                    // Status is checked again when the delay ends, because it may have switched to
                    // teacher-in during the second.
                    if(teacherStatus == TEACHER_OUT_ROOM){
                        if(llCenter.visibility != VISIBLE){
                            llCenter.visibility = VISIBLE
                        }
                    }
                },1000L)
            }
        }
    }

    companion object {
        const val TEACHER_IN_ROOM = 1
        const val TEACHER_OUT_ROOM = 2
    }
}
