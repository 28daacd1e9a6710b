/*
 * Shows a centered caption with an icon above it for the live room's state: not started, ended or
 * teacher absent. When built with an AppCompatActivity, it observes the room-state and class-end
 * LiveData of the shared LiveRoomViewModel. Each change passes through
 * notifyStateChangeByRoomState, which gathers the times and the course title, and
 * notifyStateChange then picks the message.
 */
package com.baijiahulian.live.ui.flow.business.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.utils.TimeUtils
import com.zenberix.livecore.context.LPConstants

import java.util.Calendar
import java.util.TimeZone

class RoomStateView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  private val mTextView: TextView = TextView(context).apply {
    layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    gravity = Gravity.CENTER
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
    setTextColor(ContextCompat.getColor(context, R.color.color_8B8FA1))
  }
  /**
   * Stays null unless the context is an AppCompatActivity, and then no observers are registered.
   */
  private var liveRoomViewModel: LiveRoomViewModel? = null

  init {
    val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
      gravity = Gravity.CENTER
    }
    setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    addView(mTextView, layoutParams)
    if (context is AppCompatActivity) {
      liveRoomViewModel = ViewModelProviders.of(context).get(LiveRoomViewModel::class.java)
      liveRoomViewModel?.mRoomStateLiveData?.observe(context, Observer {
        notifyStateChangeByRoomState(it)
      })
      // Only true triggers a refresh, which replays the last room state so that the ended branch
      // can match through clazzEndState.
      liveRoomViewModel?.clazzEndState?.observe(context, Observer {
        if (it) {
          liveRoomViewModel?.mRoomStateLiveData?.value?.let { it1 -> notifyStateChangeByRoomState(it1) }
        }
      })
    }
  }

  /**
   * Returns epoch time in whole seconds, e.g. 1700000000500 ms gives 1700000000.
   */
  private fun getCurrentTime(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeZone = TimeZone.getTimeZone("GMT+08")
    val currentDate = calendar.time
    return currentDate.time / 1000
  }

  /**
   * Order matters. Team-group layouts return without touching the view, and a hidden state sets
   * GONE. Not-started is then checked before ended, and every other case falls to the
   * teacher-absence check. A time check is skipped when any of its times is 0. For example, start
   * 1000, current 900 and a class that hasn't begun shows the not-started text.
   */
  private fun notifyStateChange(roomState: LiveRoomViewModel.RoomState, startTime: Long = 0, endTime: Long = 0, currentTime: Long = 0, courseTitle: String = "") {
    if (liveRoomViewModel?.layoutStrategy?.getTeamGroupParams()?.supportTeamGroup == true) {
      return
    }
    if (!roomState.visibility) {
      visibility = View.GONE
      return
    }
    visibility = View.VISIBLE
    when {
      currentTime != 0L && startTime != 0L && currentTime < startTime && !roomState.isBeginClass -> {
        // 未开始上课
        val classNotBegin = context.getString(R.string.str_class_not_begin)
        val message = String.format(classNotBegin, courseTitle)
        update(message, R.drawable.ic_class_room_state_no_start)
      }
      (currentTime != 0L && endTime != 0L && currentTime > endTime && !(roomState.isBeginClass))
        || liveRoomViewModel?.clazzEndState?.value == true -> {
        // 已结束上课
        val classNotBegin = context.getString(R.string.str_class_end)
        val message = String.format(classNotBegin, courseTitle)
        update(message, R.drawable.ic_class_room_state_end)
      }
      else -> {
        refreshTeachLeave(roomState.type)
      }
    }
  }

  /**
   * A missing or unparsable start or end time stays 0, which disables its branch in
   * notifyStateChange.
   */
  private fun notifyStateChangeByRoomState(roomState: LiveRoomViewModel.RoomState) {
    var startTime = 0L
    try {
      startTime = TimeUtils.formatTimeSec(liveRoomViewModel?.liveRoom?.clazzStartTime
        ?: "").time / 1000
    } catch (e: Exception) {
    }
    var endTime = 0L
    try {
      endTime = TimeUtils.formatTimeSec(liveRoomViewModel?.liveRoom?.classEndTime
        ?: "").time / 1000
    } catch (e: Exception) {
    }
    val currentTime = getCurrentTime()
    val courseTitle = liveRoomViewModel?.mClassRoomBridge?.roomParam?.lPExtraInfo?.courseTitle
      ?: ""

    notifyStateChange(roomState, startTime, endTime, currentTime, courseTitle)
  }

  /**
   * Only the two teacher-absent types update the view. Any other type, null included, leaves the
   * previous text and icon in place.
   */
  private fun refreshTeachLeave(type: LPConstants.WaitType?) {
    when (type) {
      LPConstants.WaitType.Teacher_Leave_Class, LPConstants.WaitType.Teacher_Not_In_Class -> {
        update(R.string.str_teacher_not_in_clas, R.drawable.ic_class_room_state_teacher_out)
      }
      else -> {

      }
    }
  }

  /**
   * Puts the icon above the text with 16 dp spacing and clears the other compound drawables.
   */
  private fun setTextDrawableTop(@DrawableRes drawableRes: Int) {
    mTextView.compoundDrawablePadding = getDp(16)
    mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableRes, 0, 0)
  }

  private fun update(@StringRes textRes: Int, @DrawableRes drawableRes: Int) {
    mTextView.setText(textRes)
    setTextDrawableTop(drawableRes)
  }

  private fun update(text: String, @DrawableRes drawableRes: Int) {
    mTextView.text = text
    setTextDrawableTop(drawableRes)
  }
}
