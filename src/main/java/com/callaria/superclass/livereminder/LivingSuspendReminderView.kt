/*
 * Shows a lesson reminder as a vertically centred panel 200dp wide and, when it is tapped, sends
 * the user to a room for that lesson. show stores the reminder data and hands this view to
 * ExecuteLivingSuspendReminderUtils to display it; hide makes the view GONE, stops any running
 * SVGA animation and clears that helper's handler messages. A tap opens a playback or live room
 * based on the stored videoType, then reports the helper's livingStatus to Hubble. Until show has
 * been called, a tap opens no room.
 */
package com.callaria.superclass.livereminder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.utils.SingleClickUtils
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData
import com.callaria.superclass.router.service.LiveBackService
import com.callaria.superclass.studyapi.IStudyService
import com.callaria.superclass.task_remind.R
import com.opensource.svgaplayer.SVGAImageView

class LivingSuspendReminderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var svgaImageView: SVGAImageView? = null
    private var popUpRemind: LivingSuspendCourseData.PopUpRemind? = null
    private var reminderUtils: ExecuteLivingSuspendReminderUtils? = null

    init {
        // The layout is inflated without attaching, so that addView below can apply explicit
        // params.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_living_suspend_reminder, this, false)
        val layoutParams = RelativeLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp_200), ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        view.visibility = View.VISIBLE
        this.addView(view, layoutParams)

        svgaImageView = view.findViewById(R.id.svg_live_view)
        reminderUtils = ExecuteLivingSuspendReminderUtils()

        setOnClickListener {
            handleClick(it)
        }
    }

    private fun handleClick(view: View) {
        handleReminderClick()
    }

    /**
     * Resolves IStudyService through ARouter with a hard cast. Its boolean result tells
     * handleReminderClick whether to fall back to playLiveRoom. It dereferences popUpRemind with
     * !!, so it must only be called after show.
     */
    private fun enterPlaybackRoom(): Boolean =
        (ARouter.getInstance().build("/study/service").navigation(context) as IStudyService)
            .enteredPlaybackRoomForVideo(context, popUpRemind!!.bindType, popUpRemind!!.lessonNumber, "0", true);

    private fun playLiveRoom() =
        (ARouter.getInstance().build("/gt_live/live_back_service").navigation() as LiveBackService)
            .playLiveVideo(context, popUpRemind!!.lessonNumber, -1L);

    private fun handleReminderClick() {
        // A room opens only when a reminder and its lessonNumber are set and SingleClickUtils
        // allows the tap. For example, videoType 2 tries the playback room first, while any other
        // value requests live room info.
        if (popUpRemind?.lessonNumber != null) {
            if (SingleClickUtils.isAllowClick()) {
                if (popUpRemind!!.videoType == VIDEO_TYPE_PLAYBACK) {
                    if (!enterPlaybackRoom()) {
                        playLiveRoom()
                    }
                } else {
                    (ARouter.getInstance().build("/gt_live/live_back_service").navigation(context) as LiveBackService)
                        .requestLiveRoomInfo(context, popUpRemind!!.lessonNumber);
                }
            }
        }

        // This statistic is sent on every tap, even when the checks above skip navigation.
        reminderUtils?.let {
            UploadHubbleStatistical.getInstance()
                .put("status", it.livingStatus)
                .commit(context, "5509245190825984");
        }
    }

    /**
     * hide leaves popUpRemind set, so a later tap still uses the last reminder.
     */
    fun hide() {
        visibility = View.GONE
        svgaImageView?.let {
            if (it.isAnimating) {
                it.stopAnimation()
            }
        }
        reminderUtils?.removeHandlerMessage();
    }

    fun show(popUpRemind: LivingSuspendCourseData.PopUpRemind, isAdded: Boolean) {
        // The data is stored before the helper runs, so taps during display act on this reminder.
        this.popUpRemind = popUpRemind
        popUpRemind?.let { reminderUtils?.executeShowLivingSuspendedReminder(this, null, it, isAdded) }
    }

    companion object {
        private const val VIDEO_TYPE_PLAYBACK = 2
    }
}
