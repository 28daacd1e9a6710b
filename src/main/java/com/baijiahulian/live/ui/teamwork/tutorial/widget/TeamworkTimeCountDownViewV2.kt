/*
 * Shows a team countdown as digit images in an h:mm:ss or mm:ss layout. The caller passes a second
 * count to start, which splits it into digits and picks a drawable for each. Visibility follows
 * the room view model's countdown monitor, through a live observer and through a check in start.
 * The hosting context must be a FragmentActivity, since both the view model and the observer's
 * lifecycle come from it.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutTeamTimeCountDownV2Binding
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.view.TeamCountDownMonitor

private const val MINUTE_SPLIT = 60

private const val HOUR_SPLIT = 60 * 60



class TeamworkTimeCountDownViewV2 @JvmOverloads constructor(

        context: Context,

        attrs: AttributeSet? = null,

        defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr) {



    private val roomViewModel: LiveRoomViewModel by lazy {

        ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)

    }



    /**
     * Inflated with this as parent, so the layout's views become children as soon as the view is
     * built.
     */
    private val binding = LayoutTeamTimeCountDownV2Binding.inflate(LayoutInflater.from(context), this)



    init {

        // Tied to the activity's lifecycle, so it keeps setting visibility for as long as the
        // activity lives, whether or not this view is attached.
        roomViewModel.teamCountDownMonitor.observe(context as FragmentActivity) { monitor: TeamCountDownMonitor ->

            visibility = if (monitor.vis) View.VISIBLE else View.GONE

        }

    }



    private fun adjustUI() {

        // Runs on attach and pushes the minute ones digit down by a quarter of the pptRect height:
        // a height of 400 px gives a 100 px top margin.
        val pptHeight = roomViewModel.pptRect.height()

        binding.minuteOnesIv.layoutParams = (binding.minuteOnesIv.layoutParams as LayoutParams).apply {

            topMargin = (pptHeight * 0.25f).toInt()

        }

    }



    /**
     * Digits outside 1..9 map to the zero image, so a tens value of 10 or more, as with hours of
     * 100 or more, shows as 0.
     */
    private fun findTextImage(timeInt: Long): Int {

        return when (timeInt) {

            1L -> R.drawable.flow_team_count_down_1

            2L -> R.drawable.flow_team_count_down_2

            3L -> R.drawable.flow_team_count_down_3

            4L -> R.drawable.flow_team_count_down_4

            5L -> R.drawable.flow_team_count_down_5

            6L -> R.drawable.flow_team_count_down_6

            7L -> R.drawable.flow_team_count_down_7

            8L -> R.drawable.flow_team_count_down_8

            9L -> R.drawable.flow_team_count_down_9

            else -> R.drawable.flow_team_count_down_0

        }

    }



    private fun setHourVis(vis: Boolean) {

        binding.hourTensIv.visibility = if (vis) View.VISIBLE else View.GONE

        binding.hourOnesIv.visibility = if (vis) View.VISIBLE else View.GONE

        binding.splitHourMinuteIv.visibility = if (vis) View.VISIBLE else View.GONE

    }



    private fun updateTimeText(recordTime: Long) {

        // recordTime is in seconds: 3725 gives hour 1, minute 2 and second 5, shown as 01:02:05.
        // Below 3600 the hour digits and their separator are hidden.
        val hour = recordTime / HOUR_SPLIT

        val minute = (recordTime % HOUR_SPLIT) / MINUTE_SPLIT

        val second = (recordTime % HOUR_SPLIT) % MINUTE_SPLIT

        val shouldDisplayHour = hour > 0

        setHourVis(shouldDisplayHour)

        if (shouldDisplayHour) {

            binding.hourTensIv.setImageResource(findTextImage(hour / 10))

            binding.hourOnesIv.setImageResource(findTextImage(hour % 10))

        }



        binding.minuteTensIv.setImageResource(findTextImage(minute / 10))

        binding.minuteOnesIv.setImageResource(findTextImage(minute % 10))



        binding.secondTensIv.setImageResource(findTextImage(second / 10))

        binding.secondOnesIv.setImageResource(findTextImage(second % 10))

    }



    fun setTeacherStatus(teacherOutRoom: Int) {



    }

    

    fun start(time: Long) {

        // Only an explicit vis of false hides the view; when the monitor has no value yet, the
        // countdown is shown.
        if (roomViewModel.teamCountDownMonitor.value?.vis == false) {

            visibility = View.GONE

            return

        } else visibility = View.VISIBLE

        updateTimeText(time)

    }



    override fun onAttachedToWindow() {

        super.onAttachedToWindow()

        adjustUI()

    }



}
