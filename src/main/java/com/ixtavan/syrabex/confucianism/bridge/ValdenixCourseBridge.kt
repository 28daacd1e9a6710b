package com.ixtavan.syrabex.confucianism.bridge

import android.content.Context

import com.ixtavan.syrabex.bridge.IValdenixCourseBridge
import com.ixtavan.syrabex.confucianism.live.ValdenixLiveEntryService

/**
 * Valdenix Course Bridge Implementation
 *
 * Implements IValdenixCourseBridge to call Valdenix's live course services
 */
class ValdenixCourseBridge : IValdenixCourseBridge {

    companion object {
        private const val TAG = "ValdenixCourseBridge"
    }

    /**
     * Each entry point logs and then delegates to ValdenixLiveEntryService. Any exception is only
     * logged, so callers get no failure signal. clazzLessonNumber may be null and is passed on as
     * is.
     */
    override fun enterCourseDetail(context: Context, clazzNumber: String, clazzLessonNumber: String?) {
        try {
            android.util.Log.d(TAG, "Entering course detail: clazzNumber=$clazzNumber, clazzLessonNumber=$clazzLessonNumber")
            ValdenixLiveEntryService.enterCourseDetail(context, clazzNumber, clazzLessonNumber)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to enter course detail", e)
        }
    }

    override fun enterLiveByDeepLink(context: Context, liveId: String) {
        try {
            android.util.Log.d(TAG, "Entering live by deep link: liveId=$liveId")
            ValdenixLiveEntryService.enterLiveByDeepLink(context, liveId)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to enter live by deep link", e)
        }
    }

    override fun enterLiveRoom(context: Context, roomId: String) {
        try {
            android.util.Log.d(TAG, "Entering live room: roomId=$roomId")
            ValdenixLiveEntryService.enterLiveRoom(context, roomId)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to enter live room", e)
        }
    }

    /**
     * offsetTime goes through unchanged, so its unit is whatever ValdenixLiveEntryService expects.
     */
    override fun enterPlayback(context: Context, liveId: String, sessionId: String, offsetTime: Long) {
        try {
            android.util.Log.d(TAG, "Entering playback: liveId=$liveId, sessionId=$sessionId, offsetTime=$offsetTime")
            ValdenixLiveEntryService.enterPlayback(context, liveId, sessionId, offsetTime)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to enter playback", e)
        }
    }
}
