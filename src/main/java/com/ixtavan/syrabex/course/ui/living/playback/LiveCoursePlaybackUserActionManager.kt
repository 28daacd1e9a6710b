/*
 * Keeps a separate user video in step with the main playback timeline. onResume and
 * refreshProgress turn a progress value into a main position through the data wrapper. They then
 * pick the interaction record that covers that position. The user video is either opened, seeked
 * and resumed at the offset into that record, or paused. isResume, set by onResume and cleared by
 * onPause, gates refreshProgress, and currentRecord lets refreshProgress skip ticks that land in
 * the same record. Each player call runs in a new Main-dispatcher coroutine whose handler only
 * logs, so a failure there does not reach the caller.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import android.view.View
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILivePlaybackAction
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import com.ixtavan.syrabex.course.ui.living.ILiveCoursePlayback
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackLocalInteractRecordDto
import com.google.gson.Gson
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * All three collaborators are captured at construction and used only from main-thread coroutines
 * launched below.
 */
class LiveCoursePlaybackUserActionManager(
    iLiveCourse: ILiveCoursePlayback,
    playbackAction: ILivePlaybackAction,
    viewHolder: ILiveCourseViewHolder
) : ILiveCoursePlaybackUserActionManager {

    val TAG = "LiveCoursePlaybackUserActionManager"

    private val mLiveCourse = iLiveCourse

    private val mPlaybackAction = playbackAction

    private val mViewHolder = viewHolder

    /**
     * True between onResume and onPause; refreshProgress does nothing while it is false.
     */
    private var isResume = false

    /**
     * Record the user video was last synced to; null when the position precedes every record.
     * refreshProgress compares against it with == to skip repeated work.
     */
    private var currentRecord: LiveCoursePlaybackLocalInteractRecordDto? = null

    private var lastSeekTime = 0L

    private var lastRealTIme = 0L

    /**
     * URL last opened by realSeekUser; it starts empty, so the first record with a non-empty URL
     * is always opened.
     */
    private var currentUrl = ""

    /**
     * Unlike refreshProgress, this never compares against currentRecord, so it re-seeks even when
     * the record has not changed.
     */
    override fun onResume(progress: Long) {
        isResume = true
        val mainPosition = mLiveCourse.getDataWrapper().getMainPositionByProgress(progress)
        val targetRecord = findTargetRecord(mainPosition)
        XLog.d(TAG, "onResume -> mainPosition=" + mainPosition)
        XLog.d(TAG, "onResume -> duration=" + targetRecord?.customerVideoDuration)
        XLog.d(TAG, "onResume -> liveStartTime=" + targetRecord?.liveStartTime)
        XLog.d(TAG, "onResume -> liveEndTime=" + targetRecord?.liveEndTime)
        currentRecord = targetRecord
        if (targetRecord != null && targetRecord.customerVideoUrl.isNotEmpty()) {
            // Example: mainPosition 12000 and liveStartTime 10000 give seekTime 2000, which plays
            // only if customerVideoDuration exceeds 2000.
            val seekTime = mainPosition - targetRecord.liveStartTime//偏移时间
            XLog.d(TAG, "onResume -> seekTime=" + seekTime)
            XLog.d(TAG, "onResume -> duration=" + targetRecord.customerVideoDuration)
            // The accepted range is [0, duration), so a record with duration 0 always leads to a
            // pause.
            if (seekTime >= 0 && seekTime < targetRecord.customerVideoDuration) {
                currentRecord = targetRecord
                val time = System.currentTimeMillis()
                lastSeekTime = seekTime
                lastRealTIme = time
                XLog.d(TAG, "onResume -> videoUrl=" + targetRecord.customerVideoUrl)
                realSeekUser(targetRecord, seekTime)
            } else {
                // The position lies past the end of this record's user video.
                pauseUser()
            }
        } else {
            // No record covers the position, or the record has no user video URL.
            pauseUser()
        }
    }

    /**
     * Pauses the main playback, then pauses the user video with the cover view left as it is; both
     * run after this returns, on the main thread.
     */
    override fun onPause() {
        isResume = false
        CoroutineScope(Dispatchers.Main + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG)
            }
        }).launch {
            mPlaybackAction.pause()
            pauseUser(true)
        }
    }

    override fun refreshProgress(progress: Long) {
        if (!isResume) {
            return
        }
        val mainPosition = mLiveCourse.getDataWrapper().getMainPositionByProgress(progress)
        val targetRecord = findTargetRecord(mainPosition)
        XLog.d(TAG, "refreshProgress -> mainPosition=" + mainPosition)
        XLog.d(TAG, "refreshProgress -> liveStartTime=" + targetRecord?.liveStartTime)
        XLog.d(TAG, "refreshProgress -> liveEndTime=" + targetRecord?.liveEndTime)
        // The same record as before means the user video is already running from it, so it is left
        // alone instead of being re-seeked on every tick.
        if (currentRecord == targetRecord) {
            return
        }
        // This is stored before the URL and range checks, so a record that led to a pause is not
        // retried on later ticks until a different record is chosen.
        currentRecord = targetRecord
        if (targetRecord != null && targetRecord.customerVideoUrl.isNotEmpty()) {
            val seekTime = mainPosition - targetRecord.liveStartTime//偏移时间
            XLog.d(TAG, "refreshProgress -> seekTime=" + seekTime)
            XLog.d(TAG, "refreshProgress -> duration=" + targetRecord.customerVideoDuration)
            if (seekTime >= 0 && seekTime < targetRecord.customerVideoDuration) {
                XLog.d(TAG, "seek progress")
                currentRecord = targetRecord
                val time = System.currentTimeMillis()
                lastSeekTime = seekTime
                lastRealTIme = time
                XLog.d(TAG, "refreshProgress -> url=" + targetRecord.customerVideoUrl)
                realSeekUser(targetRecord, seekTime)
            } else {
                pauseUser()
            }
        } else {
            pauseUser()
        }
    }

    /**
     * Callers ignore the returned Job, so an earlier launch is never cancelled when a newer seek
     * starts.
     */
    private fun realSeekUser(
        record: LiveCoursePlaybackLocalInteractRecordDto,
        seekTime: Long
    ): Job {
        return CoroutineScope(Dispatchers.Main + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG)
            }
        }).launch {
            XLog.d(TAG, "realSeekUser -> record=" + Gson().toJson(record))
            XLog.d(TAG, "realSeekUser -> seekTime=" + seekTime)

            //open video
            if (currentUrl != record.customerVideoUrl) {
                mPlaybackAction.playUserVideo(
                    "",
                    record.customerVideoUrl,
                    seekTime,
                    "",
                    -1
                )
            }
            currentUrl = record.customerVideoUrl
            //real seek
            mPlaybackAction.seekToPosition(arrayOf(VideoType(5)), seekTime)
            mPlaybackAction.resume(VideoType(5))
        }
    }

    /**
     * onPause passes true so the cover view keeps its visibility; other callers hide it with
     * INVISIBLE, which keeps its layout space.
     */
    private fun pauseUser(isOnPause: Boolean = false) {
        XLog.d(TAG, "pauseUser")
        CoroutineScope(Dispatchers.Main + object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "pauseUser -> error = " + exception.message)
            }
        }).launch {
            mPlaybackAction.pause(VideoType(5), VideoType(6))
            if (!isOnPause) {
                mViewHolder.userCoverView?.visibility = View.INVISIBLE
            }
        }
    }

    // Last record whose live start time lies before the given main position
    private fun findTargetRecord(mainPosition: Long): LiveCoursePlaybackLocalInteractRecordDto? {
        var lastTarget: LiveCoursePlaybackLocalInteractRecordDto? = null
        // Example: with start times 0, 1000 and 5000 and a mainPosition of 3000, the record
        // starting at 1000 is returned. The test is strict, so a position exactly at 1000 still
        // returns the record starting at 0. The result is the last match in list order.
        mLiveCourse.getDataWrapper().liveCoursePlaybackRecord.mainRecordList.forEach {
            if (it.liveStartTime < mainPosition) {
                lastTarget = it
            }
        }
        return lastTarget
    }
}
