/*
 * Builds time windows around the questions that open the microphone, then on each heartbeat
 * compares the main video position with those windows to show or close the microphone view.
 * initData must run first so the list and view holder are set. Events arrive only between onResume
 * and onPause, while the instance is registered on the EventBus.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.card.IViewLifecycle
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.ui.living.ILiveCourse
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.event.LiveCourseLooperHeartbeatEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveCourseOpenMicManagerV3 : IViewLifecycle {

    private val TAG = "LiveCourseOpenMicManagerV3"
    private val openMicList: MutableList<BaseRegulation.RLiveOpenMic> = ArrayList()
    private var mIsOpen = false
    private var mViewHolder: ILiveCourseViewHolder? = null

    fun initData(viewHolder: ILiveCourseViewHolder, mILiveCourse: ILiveCourse) {
        this.mViewHolder = viewHolder

        mILiveCourse.getDataWrapper().originalQuestionList.forEach {
            if (when (it.qTypeId) {
                    514,
                    515,
                    520,
                    521,
                    526,
                    527,
                    531-> true//需要开启麦克风的题型
                    else-> false
                }
            ) {

                // Only the first post time of each question is used, and questions with no post
                // times or a non-positive first time get no window.
                val rLiveQuestionVoices = QRegulationManager.getPostTimeByQuestion(it)
                if (rLiveQuestionVoices.isNotEmpty()) {
                    val originStartTime = rLiveQuestionVoices[0]
                    if (originStartTime > 0) {
                        // Each window spans one second either side of the first time, clamped at
                        // zero: 5000 gives 4000 to 6000, and 500 gives 0 to 1500.
                        openMicList.add(
                            BaseRegulation.RLiveOpenMic().also { openMic ->
                                openMic.startTimeStamp =
                                    (originStartTime - 1 * 1000).coerceAtLeast(0L)
                                openMic.stopTimeStamp =
                                    (originStartTime + 1 * 1000).coerceAtLeast(0L)
                            }
                        )
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: LiveCourseLooperHeartbeatEvent) {
        openMicList.forEach {

            XLog.d(
                TAG,
                "openMic -> start=${it.startTimeStamp},current=${event.currentMainVideoPosition},end=${it.stopTimeStamp}"
            )

            // Both bounds are exclusive, and the first matching window ends the method. The
            // mIsOpen flag means showMic is posted once on entering a window rather than on every
            // heartbeat.
            if (it.startTimeStamp < event.currentMainVideoPosition && event.currentMainVideoPosition < it.stopTimeStamp) {
                if (!mIsOpen) {
                    MainScope().launch {
                        mViewHolder?.showMic()
                    }
                    mIsOpen = true
                }

                return
            }
        }

        // This runs only when no window contains the position, so closeMic is posted once after
        // leaving a window.
        if (mIsOpen) {
            XLog.d(TAG, "openMic -> close")
            MainScope().launch {
                mViewHolder?.closeMic()
            }
            mIsOpen = false
        }
    }

    override fun onResume() {
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {

    }
}
