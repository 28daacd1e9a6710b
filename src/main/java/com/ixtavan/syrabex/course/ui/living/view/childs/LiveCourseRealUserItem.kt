/*
 * Drives the real student's slot on the speaker platform from playback heartbeats. bindData stores
 * the platform holder, the student's nickname and its own copy of the open-mic time windows, then
 * subscribes to the default EventBus. On each heartbeat, the first window that contains the main
 * video position shows the real child with that window's camera position. When no window matches,
 * the child is hidden. onDestroy ends the subscription.
 */
package com.ixtavan.syrabex.course.ui.living.view.childs

import com.ixtavan.common_library.card.IViewLifecycle
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.RealOpenMicTimeStamps
import com.ixtavan.syrabex.course.ui.living.event.LiveCourseLooperHeartbeatEvent
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseSpeakerPlatformViewHolder
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LiveCourseRealUserItem: IViewLifecycle {

    companion object {
        private const val TAG = "LiveCourseRealUserItem"
    }

    private var mSpeakerHolder: LiveCourseSpeakerPlatformViewHolder? = null
    private val mAppearTimeStampList: MutableList<RealOpenMicTimeStamps> = mutableListOf<RealOpenMicTimeStamps>()
    private var mNeckName: String = ""

    fun bindData(appearList:List<RealOpenMicTimeStamps>?, speakerHolder: LiveCourseSpeakerPlatformViewHolder?, studyNickname: String) {
        mSpeakerHolder = speakerHolder
        // A null appearList keeps the previously bound windows. An empty list clears them, so
        // every later heartbeat hides the child.
        appearList?.let {
            mAppearTimeStampList.clear()
            mAppearTimeStampList.addAll(it)
        }
        mNeckName = studyNickname
        // greenrobot EventBus throws if the same subscriber registers twice, so repeated bindData
        // calls must check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With the default posting thread mode, this runs on whichever thread posted the heartbeat.
     */
    @Subscribe
    fun onEvent(event: LiveCourseLooperHeartbeatEvent) {

        val currentMainVideoPosition = event.currentMainVideoPosition

        XLog.d(TAG, "mAppearTimeStampList ${Gson().toJson(mAppearTimeStampList)} currentPosition: $currentMainVideoPosition")

        for (stamps in mAppearTimeStampList) {
            val startMills = stamps.start.toLong()
            val endMills = stamps.end.toLong()
            // Both bounds are inclusive. For a window from 1000 to 5000, positions 1000, 3000 and
            // 5000 all show the child.
            if (startMills <= currentMainVideoPosition && currentMainVideoPosition <= endMills) {
                mSpeakerHolder?.showRealChild(mNeckName, stamps.cameraPosition, currentMainVideoPosition)
                return
            }
        }
        mSpeakerHolder?.hideRealChild(currentMainVideoPosition)
    }
}
