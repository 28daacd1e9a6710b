/*
 * Sends tracker events for the playback catalog, the next-lesson prompt, replay and the
 * continuous-play guide and switch. Each method builds an event from a description, attaches the
 * tracker's common parameters plus any event-specific fields, and sends it under that method's own
 * fixed event key. When no tracker is registered, the events carry no common parameters.
 */
package com.zenberix.playback.statistic

import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix.common.support.tracker.TrackerManager
import com.zenberix.playback.catalog.model.ILessonInfo

object Tracker4Catalog {

    private fun getCommonParams(): HashMap<String, String> {
        // With no tracker registered, a new empty map is returned, so events are still sent, just
        // without the shared fields.
        if (TrackerManager.getTracker() == null) return HashMap()
        return TrackerManager.getTracker().commonParams
    }

    /**
     * 引导开启连续播放 - 点击我知道了
     */
    fun trackAutoPlayGuideCancel() {
        val tracker = Tracker.d("引导开启连续播放的弹窗——点击我知道了").withMap(getCommonParams())
        tracker.track("9524869141063680")
    }

    /**
     * 引导开启连续播放 - 曝光
     */
    fun trackAutoPlayGuideShow() {
        val tracker = Tracker.d("引导开启连续播放的弹窗曝光").withMap(getCommonParams())
        tracker.track("9524854378162176")
    }

    /**
     * 连续播放开关
     */
    fun trackAutoPlayStateChange(source: String, isOpen: Boolean) {
        // The open state appears twice: as text in the description and as isOpen 1 or 0, next to
        // the raw source.
        val tracker = Tracker.d("连续播放功: ${if (isOpen) "开启" else "关闭"} 页面来源：$source").withMap(getCommonParams())
        tracker.withString("source", source)
        tracker.withInt("isOpen", if (isOpen) 1 else 0)
        tracker.track("9524850782267392")
    }

    /**
     * 目录-点击目录按钮
     */
    fun trackCatalogClick() {
        val tracker = Tracker.d("点击目录按钮").withMap(getCommonParams())
        tracker.track("9524817188251648")
    }

    /**
     * 目录-切换课节
     */
    fun trackCatalogSectionSwitch(lessonInfo: ILessonInfo?) {
        val tracker = Tracker.d("目录-切换课节").withMap(getCommonParams())
        // With a null lesson the event is still sent, carrying only the common parameters.
        lessonInfo?.let {
            tracker.withString("target_lesson_name", it.title)
            tracker.withString("target_lesson_number", it.clazzLessonNumber)
            tracker.withInt("target_lesson_room_type", it.roomType())
            tracker.withInt("target_lesson_video_type", it.videoType())
            tracker.withInt("target_lesson_session_id", it.sessionId)
        }
        tracker.track("9524824834336768")
    }

    /**
     * 下一课节提示-曝光
     */
    fun trackNextSectionTipShow() {
        val tracker = Tracker.d("下一课节提示-曝光").withMap(getCommonParams())
        tracker.track("9524857505736704")
    }

    /**
     * 点击播放下一课按钮
     */
    fun trackPlayNext(source: String) {
        // Only "top_tip" and "playend" get their own labels; any other source, including an empty
        // one, is labelled as autoplay, while the raw source is still sent in the source field.
        val type = when (source) {
            "top_tip" -> "下一节提示"
            "playend" -> "播放完"
            else -> "自动播放"
        }
        // Here source is set before the common parameters are merged, unlike the other methods,
        // which merge first.
        val tracker = Tracker.d("$type-点击播放下一节按钮")
            .withString("source", source)
            .withMap(getCommonParams())
        tracker.track("9524848755173376")
    }

    /**
     * 重新播放按钮点击事件
     */
    fun trackReplay() {
        val tracker = Tracker.d("播放完-点击重新播放按钮").withMap(getCommonParams())
        tracker.track("8672593952860160")
    }

}
