/*
 * Shows or hides one real student on the speaker-platform holder. openMic, closeMic and
 * showChildAppear pass straight to the holder, but they do nothing while an appear event holds the
 * display. A later event with appear false releases it. bindView must run first, because it stores
 * the holder and nickname and subscribes to EventBus; onActivityDestroy unsubscribes.
 */
package com.ixtavan.syrabex.course.ui.living.view.childs

import com.ixtavan.app_resource.view.IViewLifecycle
import com.ixtavan.syrabex.course.data.RealOpenMicTimeStamps
import com.ixtavan.syrabex.course.ui.living.event.LiveCourseAppearEvent
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseSpeakerPlatformViewHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 单次真人上麦总功能类
 *
 */
class LiveCourseRealUserAppearItem : IViewLifecycle {

    companion object {
        private const val TAG = "LiveCourseRealUserItem"
    }

    private var mSpeakerHolder: LiveCourseSpeakerPlatformViewHolder? = null
    private var mNeckName = ""

    /**
     * Only onEvent sets this; while it is true, the three mic methods return without touching the
     * holder.
     */
    private var forceShow = false

    fun bindView(speakerHolder: LiveCourseSpeakerPlatformViewHolder?, studyNickname: String) {
        mSpeakerHolder = speakerHolder
        mNeckName = studyNickname

        // Events arrive only after this call, so an appear event sent before binding is never
        // seen.
        EventBus.getDefault().register(this)
    }

    /**
     * 关麦
     *
     */
    fun closeMic() {
        if (forceShow) return
        mSpeakerHolder?.closeRealStudentMic()
    }

    /**
     * 开麦
     *
     */
    fun openMic() {
        if (forceShow) return
        mSpeakerHolder?.showRealStudentMic()
    }

    /**
     * 调用父层进行上麦
     *
     * @param openMicTimeStamps
     */
    fun showChildAppear(openMicTimeStamps: RealOpenMicTimeStamps) {
        if (forceShow) return
        // Takes the camera position, name and size from the timestamps, and the nickname from
        // bindView.
        mSpeakerHolder?.showRealChild(
            mNeckName,
            openMicTimeStamps.cameraPosition,
            openMicTimeStamps.qName,
            openMicTimeStamps.width,
            openMicTimeStamps.height
        )
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
    }

    override fun onActivityResume() {
        super.onActivityResume()
    }


    override fun onActivityPause() {
        super.onActivityPause()
    }


    override fun onActivityDestroy() {
        super.onActivityDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: LiveCourseAppearEvent) {
        if (event.appear) {
            forceShow = true
            // Takes the position from the event and uses the shorter overload, with no width or
            // height.
            mSpeakerHolder?.showRealChild(
                mNeckName,
                event.position,
                ""
            )
        } else {
            // Clears the flag before closing the mic, so later mic calls reach the holder again.
            forceShow = false
            mSpeakerHolder?.closeRealStudentMic()
        }
    }
}
