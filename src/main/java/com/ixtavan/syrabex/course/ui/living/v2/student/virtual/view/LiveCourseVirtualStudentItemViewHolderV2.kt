/*
 * Binds one virtual student to a list item and shows that item ahead of the live start time.
 * bindData stores the course data and hands the player, speaking and score work to three helper
 * holders built on the same item view. It then hides the item and registers on EventBus. Each
 * heartbeat event runs on the main thread, rechecks visibility against the timer and lets the
 * score and speak holders update for the main video position. onPause must be called to
 * unregister.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.virtual.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.common_library.R
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.VisualStudent
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.event.LiveCourseLooperHeartbeatEvent
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseSpeakerPlatformViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveCourseVirtualStudentItemViewHolderV2(view: View) : RecyclerView.ViewHolder(view) {
    private val TAG = "LiveCourseVirtualUserItemViewHolderV2"
    /**
     * Set in init from the constructor's view, which must be a LiveCourseVirtualStudentItemViewV2
     * or the cast throws.
     */
    private val rootView: LiveCourseVirtualStudentItemViewV2

    /**
     * Looked up from ServiceManager when the holder is created; checkAndShow reads the current
     * time from it.
     */
    val mTimer = ServiceManager.getInstance().getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager") as ITimerCheckAndSyncManager
    private var playerManager: LivePlayerManager? = null
    private var virtualStudentPosition = 0
    private var dataWrapper: LiveCourseDataWrapper? = null
    private var liveStartTime : Long = 0

    init {
        rootView = view as LiveCourseVirtualStudentItemViewV2
    }

    /**
     * These holders are declared after the init block so rootView is already assigned when they
     * are constructed; moving them above init would pass an unassigned view.
     */
    val openMacHolder:LiveCourseVirtualStudentOpenMicHolder  = LiveCourseVirtualStudentOpenMicHolder(rootView)
    private val speakHolder: LiveCourseVirtualStudentSpeakHolder = LiveCourseVirtualStudentSpeakHolder(rootView)
    private val scoreHolder: LiveCourseVirtualStudentScoreHolder = LiveCourseVirtualStudentScoreHolder(rootView)

    fun bindData(virtualStudent: VisualStudent,
                 speakerHolder: LiveCourseSpeakerPlatformViewHolder?,
                 virtualStudentPosition:Int,
                 realStudentPosition:Int,
                 dataWrapper: LiveCourseDataWrapper?,
                 playerManager: LivePlayerManager?) {
        this.playerManager = playerManager
        this.dataWrapper = dataWrapper
        // With no wrapper or no start time this is 0, so checkAndShow shows the item on the first
        // heartbeat.
        this.liveStartTime = dataWrapper?.liveCourseInfoDto?.liveStartTime ?: 0L
        this.virtualStudentPosition = virtualStudentPosition

        openMacHolder.bindPlayer(virtualStudent.studentVideoUrl,
                playerManager,
                playerManager?.getVirtualUserPlayer(position.toString()))

        speakHolder.bindData(virtualStudent,speakerHolder)

        scoreHolder.bindData(dataWrapper,virtualStudent)

        rootView.nickName.setText(virtualStudent.name)
        loadUserHeadImg(virtualStudent.studentHeadImg)

        // The item starts hidden until a heartbeat lets checkAndShow decide.
        rootView.visibility = View.GONE //默认隐藏

        rootView.scoreView.setPosition(realStudentPosition)

        // Registers for heartbeat events, which drive all later updates of this item.
        onResume()
    }

    private fun loadUserHeadImg(imageUrl: String?) {
        try {
            // Rounds all four corners with the dp_20 radius; load errors are only logged.
            var transform = CornerTransform(itemView.context, R.dimen.dp_20.dimenPx())
            transform.setNeedCorner(true, true, true, true)
            var options = RequestOptions().transform(transform)
            Glide.with(rootView.context)
                    .asBitmap()
                    .apply(options)
                    .load(imageUrl)
                    .into(rootView.headerView)
        } catch (e: Exception) {
            XLog.d(TAG, "loadUserHeadImg -> e = ${e.message}")
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: LiveCourseLooperHeartbeatEvent) {
        // Events arrive on a background thread, so the view updates are moved to the main thread.
        MainScope().launch {
            var curMainVidioPosition = event.currentMainVideoPosition

            checkAndShow()

            scoreHolder.checkAndRefresh(curMainVidioPosition)

            speakHolder.checkAndSpeaking(curMainVidioPosition)
        }
    }

    /**
     * 根据直播时间，开启假开麦显示UI
     */
    internal fun checkAndShow() {
        // Earlier positions appear sooner. With liveStartTime 100000 and current time 25000,
        // position 0 checks 105000 and shows, while position 1 checks 65000 and stays hidden.
        // Positions past 2 wait until the start time itself.
        val delay = when (virtualStudentPosition) { //提前显示时间
            0 -> 1000 * 80
            1 -> 1000 * 40
            2 -> 1000 * 10
            else -> 0
        }
        val checkValue = mTimer.getCurrentTime() + delay
        if (checkValue >= liveStartTime) { //大于等于直播开始时间
            rootView.visibility = View.VISIBLE
        } else {
            rootView.visibility = View.GONE
        }
    }

    fun onResume() {
        try {
            // EventBus throws when the same object registers twice; the catch swallows this so
            // repeated bindData calls go on.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            // 已注册时忽略
        }
    }

    fun onPause() {
        // Must be paired with onResume, or EventBus keeps a reference to this holder and keeps
        // delivering events to it.
        EventBus.getDefault().unregister(this)
    }
}
