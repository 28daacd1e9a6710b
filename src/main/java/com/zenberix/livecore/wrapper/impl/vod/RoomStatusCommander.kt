/*
 * Simulates a live class timeline for a recorded video. It takes the room start time and the
 * video's duration as a start and end instant in milliseconds, then compares a synced clock
 * against them to decide whether the class is waiting, playing or over. Two runnables posted on a
 * main-looper Handler carry out the start and end transitions, and the start runnable chains the
 * end one. updateStartPlayTime reschedules from a new clock value, and release drops whatever is
 * still pending.
 */
package com.zenberix.livecore.wrapper.impl.vod

import android.os.Handler
import android.os.Looper

import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.models.roomresponse.LPResRoomUserOutModel
import com.zenberix.livecore.utils.LPFileLog

import io.reactivex.subjects.PublishSubject

class RoomStatusCommander(private val lpSdkContext: LPSDKContext) {

    /**
     * Receives PLAYING, END or WAITING; the init block never invokes it directly, only the posted
     * runnables and updateStartPlayTime do.
     */
    var roomVideoPlayStatusChange: ((roomStatus: LPConstants.LiveVideoPlayStatus) -> Unit)? = null
    private var startTimeTs: Long
    private var endTimeTs: Long
    private var runnablePostTime: Long
    private lateinit var handler: Handler
    private lateinit var startClassRunnable: Runnable
    private lateinit var endClassRunnable: Runnable
    private var lastSynchronousTimeTs: Long

    init {
        startTimeTs = lpSdkContext.roomInfo.startTimeTs
        // Duration is in seconds and is scaled to milliseconds; e.g. start 1,000,000 ms with a 60
        // s video gives end 1,060,000 ms.
        endTimeTs = startTimeTs + lpSdkContext.roomInfo.pseudoLiveVideoInfo.videoInfo.meta.duration * 1000L
        // Left at -1 only when init lands in the already-ended branch, which logs it unchanged.
        runnablePostTime = (-1).toLong()
        handler = Handler(Looper.getMainLooper())
        // Start transition: reports PLAYING, turns the mock teacher's audio and video on before
        // publishing its media model, then schedules the end runnable.
        startClassRunnable = Runnable {
            //vod start
            LPFileLog.d(RoomStatusCommander::class.java, "startClassRunnable")
            roomVideoPlayStatusChange?.invoke(LPConstants.LiveVideoPlayStatus.PLAYING)
            lpSdkContext.teacherUser = MockTeacher.apply {
                audioOn = true
                videoOn = true
            }
            lpSdkContext.globalVM.publishSubjectClassStart.onNext("EMITTER_NULL")
            (lpSdkContext.globalVM.observableOfCloudBroadcast as PublishSubject<Boolean>).onNext(true)
            lpSdkContext.mediaVM.mediaPublishSubject.onNext(MockTeacher.mediaModel)
            // The delay is the full video length, endTimeTs - startTimeTs, e.g. 60,000 ms for a 60
            // s video.
            handler.postDelayed(endClassRunnable, endTimeTs - startTimeTs)
        }
        // End transition reverses the start: it clears the teacher, switches the flags off,
        // republishes the media model so listeners see it muted, and emits a user-out event with
        // the mock teacher's id.
        endClassRunnable = Runnable {
            //vod end
            LPFileLog.d(RoomStatusCommander::class.java, "endClassRunnable")
            roomVideoPlayStatusChange?.invoke(LPConstants.LiveVideoPlayStatus.END)

            lpSdkContext.globalVM.publishSubjectClassEnd.onNext("EMITTER_NULL")
            (lpSdkContext.globalVM.observableOfCloudBroadcast as PublishSubject<Boolean>).onNext(false)
            lpSdkContext.teacherUser = null
            MockTeacher.videoOn = false
            MockTeacher.audioOn = false
            lpSdkContext.mediaVM.mediaPublishSubject.onNext(MockTeacher.mediaModel)
            val lpResRoomUserOutModel = LPResRoomUserOutModel()
            lpResRoomUserOutModel.userId = MockTeacher.userId
            (lpSdkContext.globalVM.publishSubjectUserOut as PublishSubject<LPResRoomUserOutModel>).onNext(lpResRoomUserOutModel)
        }
        // 毫秒
        lastSynchronousTimeTs = lpSdkContext.nativeInfo.timestamp * 1000L
        // nativeInfo.timestamp is in seconds and is scaled to milliseconds just above.
        LPFileLog.d(RoomStatusCommander::class.java, "lastSynchronousTimeTs =  $lastSynchronousTimeTs")
        LPFileLog.d(RoomStatusCommander::class.java, "startTimeTs =  $startTimeTs")
        LPFileLog.d(RoomStatusCommander::class.java, "endTimeTs =  $endTimeTs")
        // Branch order matters: the exact-start case is tested before the inclusive range, so it
        // posts the start runnable. Example: start 1,000,000, end 1,060,000, clock 990,000 ms
        // gives the first branch, with start running in 10,000 ms; clock 1,030,000 gives the range
        // branch, with end running in 30,000 ms.
        when {
            lastSynchronousTimeTs < startTimeTs -> {//未开始
                lpSdkContext.globalVM.cloudRecordSubscribe.setParameter(false)
                runnablePostTime = startTimeTs - lastSynchronousTimeTs

                LPFileLog.d(RoomStatusCommander::class.java, "lastSynchronousTimeTs < startTimeTs $runnablePostTime")
                handler.removeCallbacks(startClassRunnable)
                handler.postDelayed(startClassRunnable, runnablePostTime)
            }
            lastSynchronousTimeTs == startTimeTs -> {//开始
                runnablePostTime = 0L
                handler.removeCallbacks(startClassRunnable)
                LPFileLog.d(RoomStatusCommander::class.java, "lastSynchronousTimeTs == startTimeTs $runnablePostTime")
                handler.postDelayed(startClassRunnable, runnablePostTime)
            }
            // When joining mid-session the start runnable is skipped, so the teacher and media
            // state it would set are applied here directly and only the end is scheduled.
            lastSynchronousTimeTs in startTimeTs..endTimeTs -> {//开始-》结束
                lpSdkContext.globalVM.cloudRecordSubscribe.setParameter(true)
                runnablePostTime = endTimeTs - lastSynchronousTimeTs
                LPFileLog.d(RoomStatusCommander::class.java, "lastSynchronousTimeTs in startTimeTs..endTimeTs $runnablePostTime")
                handler.removeCallbacks(endClassRunnable)
                handler.postDelayed(endClassRunnable, runnablePostTime)
                lpSdkContext.teacherUser = MockTeacher.apply {
                    audioOn = true
                    videoOn = true
                }
                lpSdkContext.mediaVM.mediaPublishSubject.onNext(MockTeacher.mediaModel)
            }
            lastSynchronousTimeTs == endTimeTs -> {//结束
                runnablePostTime = 0L
                LPFileLog.d(RoomStatusCommander::class.java, "lastSynchronousTimeTs == endTimeTs $runnablePostTime")
                handler.removeCallbacks(endClassRunnable)
                handler.postDelayed(endClassRunnable, runnablePostTime)
            }
            else -> {//已结束
                // Past the end, nothing is posted and no status is reported from init.
                LPFileLog.d(RoomStatusCommander::class.java, "lastSynchronousTimeTs > endTimeTs $runnablePostTime")
                lpSdkContext.globalVM.cloudRecordSubscribe.setParameter(false)
                handler.removeCallbacks(startClassRunnable)
            }
        }
    }

    /**
     * Cancels both pending transitions; otherwise the main-looper Handler keeps them, and the
     * context they capture, alive until they fire.
     */
    fun release() {
        LPFileLog.d(RoomStatusCommander::class.java, "release")
        handler.removeCallbacks(startClassRunnable)
        handler.removeCallbacks(endClassRunnable)
    }

    /**
     * timestamp is in seconds, and 0 means use the device clock. Unlike init, this only
     * reschedules and reports status, leaving teacher, media and cloud-record state alone.
     * Example: end 1,060,000 ms, timestamp 1,020 gives 1,020,000 ms, so end runs in 40,000 ms and
     * PLAYING is reported.
     */
    fun updateStartPlayTime(timestamp: Long) {
        // 毫秒
        lastSynchronousTimeTs = if (timestamp == 0L) System.currentTimeMillis() else timestamp * 1000
        LPFileLog.d(RoomStatusCommander::class.java, "lastSynchronousTimeTs =  $lastSynchronousTimeTs")
        // The first two branches remove both runnables before posting, so a resync never leaves a
        // stale transition queued beside the new one.
        when {
            lastSynchronousTimeTs < startTimeTs -> {//未开始, 从结束->开始情况
                runnablePostTime = startTimeTs - lastSynchronousTimeTs
                LPFileLog.d(RoomStatusCommander::class.java, "lastSynchronousTimeTs < startTimeTs $runnablePostTime")
                handler.removeCallbacks(endClassRunnable)
                handler.removeCallbacks(startClassRunnable)
                handler.postDelayed(startClassRunnable, runnablePostTime)
                roomVideoPlayStatusChange?.invoke(LPConstants.LiveVideoPlayStatus.WAITING)
            }
            lastSynchronousTimeTs in startTimeTs..endTimeTs -> {//开始-》结束
                runnablePostTime = endTimeTs - lastSynchronousTimeTs
                LPFileLog.d(RoomStatusCommander::class.java, "lastSynchronousTimeTs in startTimeTs..endTimeTs $runnablePostTime")
                handler.removeCallbacks(startClassRunnable)
                handler.removeCallbacks(endClassRunnable)
                handler.postDelayed(endClassRunnable, runnablePostTime)
                roomVideoPlayStatusChange?.invoke(LPConstants.LiveVideoPlayStatus.PLAYING)
            }
            // Only END is reported here; no callbacks are removed or posted.
            lastSynchronousTimeTs > endTimeTs -> {//已结束
                LPFileLog.d(RoomStatusCommander::class.java, "lastSynchronousTimeTs > endTimeTs $runnablePostTime")
                roomVideoPlayStatusChange?.invoke(LPConstants.LiveVideoPlayStatus.END)
            }
        }
    }
}
