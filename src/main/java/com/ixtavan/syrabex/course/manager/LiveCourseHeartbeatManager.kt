/*
 * Keeps a live-course session alive by sending enter, heartbeat, recording and leave reports
 * through CourseDataRepo.reportEnterOrOut, told apart by recordType: enter is 1 when contentType
 * is 1 and 4 otherwise, heartbeat 6, recording progress 7, recording init 8, and leave takes the
 * caller's value. Later reports need the interactId returned by enter, so each entry path checks
 * it, re-checks under one Mutex and tries the enter while it is empty. Recording events arriving
 * before any enter succeeds wait in pendingInit and pendingUpload until compensateRecordReport
 * sends them. reportLeaveAndReleaseHeartbeat acts only after startHeartbeat has made the manager
 * active.
 */
package com.ixtavan.syrabex.course.manager

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILiveVolcInfoProvider
import com.ixtavan.syrabex.course.recording.session.RecordingReportEvent
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.data.InteractStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LiveCourseHeartbeatManager(
    private val uid: String,
    private val roomId: String,
    private val contentType: Int,
    interval: Int = 60
) {
    companion object {
        private const val TAG = "LiveCourseHeartbeatManager"

        /**
         * Builds the heartbeat JSON by plain string templating; getContent(30, 120) gives
         * {"videoNowTime":30, "videoAllTime":120}.
         */
        fun getContent(videoNowTime: Int, videoAllTime: Int): String {
            return "{\"videoNowTime\":$videoNowTime, \"videoAllTime\":$videoAllTime}"
        }
    }

    /**
     * interval is in seconds, so the default 60 becomes 60000 ms between ticks.
     */
    private val heartbeatInterval = interval * 1000L

    /**
     * Holds only the loop started by startHeartbeat; the reports it launches run in
     * heartbeatScope, so cancelling this job doesn't stop a request already in flight.
     */
    private var heartbeatJob: Job? = null

    /**
     * Keeps startHeartbeat from starting a second loop and lets reportLeaveAndReleaseHeartbeat run
     * once per start, since cleanup clears it.
     */
    @Volatile
    private var active = false

    /**
     * Called with each new interactId once an enter succeeds; cleanup leaves it set, unlike the
     * heartbeat and error callbacks.
     */
    var interactListener: ((interactId: String) -> Unit)? = null

    private var onHeartbeatListener: ((interactStatus: InteractStatus) -> Unit)? = null

    private var onErrorListener: ((error: String) -> Unit)? = null

    /**
     * Read on the main dispatcher each tick; while it is null both reported times stay 0.
     */
    internal var stateCollector: ILiveVolcInfoProvider? = null

    /**
     * Set by notifyLiveStart and never reset here, so the live-start report goes out at most once
     * per instance.
     */
    @Volatile
    private var reportStart = false

    fun setOnHeartBeatListener(heartbeatListener: ((InteractStatus) -> Unit)?) {
        onHeartbeatListener = heartbeatListener
    }

    fun setOnErrorListener(errorListener: ((String) -> Unit)?) {
        onErrorListener = errorListener
    }

    /**
     * Stops the loop and drops the heartbeat, error and state callbacks, so replies that arrive
     * after leave no longer reach them.
     */
    private fun cleanup() {
        stopHeartbeat()
        onHeartbeatListener = null
        onErrorListener = null
        stateCollector = null
    }

    private fun stopHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = null
        active = false
    }

    // ========== 生命周期事件上报，即进出房事件前端上主动上报，包含进出房、加入课程、以及录制相关事件  ==========
    @Volatile
    private var interactId = ""

    /**
     * Serializes every enter attempt so concurrent callers that all see an empty interactId don't
     * open several sessions; each holder re-checks interactId first.
     */
    private val mutex = Mutex()

    /** 暂存的待上报录制事件 */
    private var pendingUpload: MutableList<PendingRecordingEvent> = mutableListOf()

    /**
     * Report time of an enter that hasn't yet succeeded; later attempts reuse this time instead of
     * their own, and it is cleared once an enter succeeds.
     */
    @Volatile
    private var pendingInitialData: HeartbeatData? = null

    /**
     * The Init event held after its enter failed; a later failed Init replaces it.
     */
    private var pendingInit: PendingRecordingEvent? = null

    /**
     * Runs after an enter succeeds: sends the held Init first, then takes the oldest queued
     * progress event and hands it to recordReport, which sends whichever queued event has the most
     * parts and empties the queue.
     */
    private suspend fun compensateRecordReport(interactId: String) {
        pendingInit?.apply {
            recordReport(interactId, this)
            pendingInit = null
        }
        // pendingUpload is touched from coroutines on IO threads, so every access locks on the
        // list itself.
        val first = synchronized(pendingUpload) { pendingUpload.removeFirstOrNull() } ?: return
        recordReport(interactId, first)
    }

    /**
     * Pairs an event with the epoch second it was received, so a delayed report still carries that
     * time.
     */
    private data class PendingRecordingEvent(
        val recordEvent: RecordingReportEvent,
        val time: Int
    )

    /**
     * Init maps to recordType 8 with its recordUrl, Progress to 7 with its upload id and parts;
     * failures are only logged, so a lost recording report isn't retried.
     */
    private suspend fun doReportRecordingEvent(targetInteractId: String, event: PendingRecordingEvent) {
        val recordType: Int
        val content = when (val p = event.recordEvent) {
            is RecordingReportEvent.Init -> {
                recordType = 8
                "{\"recordUrl\":\"${p.recordUrl}\"}"
            }
            is RecordingReportEvent.Progress -> {
                recordType = 7
                // Parts are sorted by their string form so the same set always serializes in the
                // same order.
                val partsJson = p.parts.sortedBy { it.toString() }.joinToString(separator = ",") { it.toString() }
                "{\"uploadId\":\"${p.uploadId}\",\"parts\":[$partsJson]}"
            }
        }

        try {
            val resp = CourseDataRepo.instance
                .reportEnterOrOut(
                    uid = uid,
                    roomId = roomId,
                    interactId = targetInteractId,
                    reportTime = event.time,
                    contentType = contentType,
                    recordType = recordType,
                    content = content
                )
            if (resp.code == "0")
                XLog.d(TAG, "Recording event reported: recordType=$recordType")
            else
                XLog.e(TAG, "Recording event report failed: ${resp.code}")
        } catch (e: Exception) {
            XLog.e(TAG, "Recording event report error: ${e.message}")
        }
    }

    /**
     * Init is sent as is. For progress, only the event with the most parts among this one and the
     * queue is sent and the rest are discarded: with queued sizes 3 and 5 and an incoming 4, the
     * size-5 event goes out and the queue ends empty. Ties keep the incoming event. The cast holds
     * because only Progress events are ever queued.
     */
    private suspend fun recordReport(curInteractId: String, data: PendingRecordingEvent) {
        if (data.recordEvent is RecordingReportEvent.Init) {
            doReportRecordingEvent(curInteractId, data)
            return
        }
        // 取分片数最多的进度事件上报
        var mx = data;
        synchronized(pendingUpload) {
        pendingUpload.forEach {
            if ((it.recordEvent as RecordingReportEvent.Progress).parts.size > (mx.recordEvent as RecordingReportEvent.Progress).parts.size)  mx = it
        }
        pendingUpload.clear()
        }
        doReportRecordingEvent(curInteractId, mx)
    }

    private fun reportEnterAndInitSession() {
        // Set before launching so a heartbeat, recording or leave call racing this one reuses the
        // same enter time.
        val heartbeatData = HeartbeatData((System.currentTimeMillis() / 1000).toInt(), "")
        pendingInitialData = heartbeatData
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            // The unlocked check skips the mutex in the common case; the one inside it catches an
            // enter that finished while this coroutine waited.
            if (interactId.isNotEmpty() ) return@launch
            mutex.withLock {
                if (interactId.isNotEmpty() ) return@launch
                val recordType = if (contentType == 1) {
                    1
                } else {
                    4
                }

                // A non-"0" code or any exception yields null, which leaves interactId empty and
                // pendingInitialData set for the next caller to retry with.
                val interactStatus = try {
                    val resp = CourseDataRepo.instance.reportEnterOrOut(
                        uid, roomId, "", heartbeatData.reportTime, contentType, recordType, ""
                    )
                    if (resp.code == "0") {
                        resp.data
                    } else null
                } catch (e: Throwable) {
                    null
                }

                if (interactStatus != null) {
                    interactId = interactStatus.interactId
                    interactListener?.invoke(interactStatus.interactId)
                    pendingInitialData = null
                    // Flushes recording events that arrived while no session existed.
                    compensateRecordReport(interactStatus.interactId)
                }
            }
        }
    }

    fun startHeartbeat() {
        if (active) return
        active = true
        // Cleared so a restart after leave opens a new session rather than reusing the old
        // interactId.
        interactId = ""
        reportEnterAndInitSession()
        heartbeatJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            try {
                if (!isActive)
                    return@launch

                delay(heartbeatInterval) // 首次不立即执行，等待一轮

                while (true) {
                    if (!isActive)
                        break

                    val reportTime = (System.currentTimeMillis() / 1000).toInt()

                    // 在主线程获取状态信息
                    var videoNowTime = 0
                    var videoAllTime = 0
                    // State is read on the main dispatcher; the two locals are used only after
                    // withContext returns, so they hold what it read.
                    withContext(Dispatchers.Main) {
                        stateCollector?.collectState()?.let { state ->
                            videoNowTime = state.videoNowTime
                            videoAllTime = state.videoAllTime
                        }
                    }

                    if (!isActive)
                        break

                    // Each report runs in heartbeatScope with an empty handler, so a slow or
                    // failing request neither delays the next tick nor ends the loop.
                    heartbeatScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                        heartbeat(HeartbeatData(reportTime, getContent(videoNowTime, videoAllTime)))
                    }

                    if (!isActive)
                        break

                    delay(heartbeatInterval)
                }
            } catch (e: Exception) {
                // Cancellation from stopHeartbeat surfaces here as a CancellationException thrown
                // by delay and is only logged.
                XLog.d("HeartbeatManager", "unexpected error: ${e.message}")
            }
        }
    }

    /** 外部主动上报的上课通知，这部分属于上报事件会与 LiveCourseHeartbeatManager 内部的心跳处理并发执行 */
    fun notifyLiveStart(reportContent: String) {
        if(reportStart) return
        reportStart = true
        val reportTime = (System.currentTimeMillis() / 1000).toInt()
        // Goes through heartbeat, so it is sent with recordType 6 and may itself open the session
        // if none exists yet.
        heartbeatScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            heartbeat(HeartbeatData(reportTime, reportContent))
        }
    }

    fun registerStateCollector(stateCollector: ILiveVolcInfoProvider) {
        this.stateCollector = stateCollector
    }

    fun reportLeaveAndReleaseHeartbeat(recordType: Int, reportContent: String) {
        // Returns early unless active, so a second leave does nothing; cleanup runs before the
        // report is launched.
        if (!active) return
        cleanup()
        val reportTime = (System.currentTimeMillis() / 1000).toInt()
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            if (interactId.isNotEmpty()) {
                CourseDataRepo.instance.reportEnterOrOut(
                    uid, roomId, interactId, reportTime, contentType, recordType, reportContent
                )
                return@launch
            }
            mutex.withLock {
                if (interactId.isNotEmpty()) {
                    CourseDataRepo.instance.reportEnterOrOut(
                        uid, roomId, interactId, reportTime, contentType, recordType, reportContent
                    )
                    return@launch
                }
                // The leave is sent only when an earlier enter attempt left pendingInitialData;
                // otherwise this path just opens the session, timed at the leave moment.
                val hasPendingInitial = pendingInitialData != null
                val leaveTime = reportTime
                val heartbeatData = pendingInitialData ?: HeartbeatData(leaveTime, "").also {
                    pendingInitialData = it
                }

                val interactStatus = try {
                    val resp = CourseDataRepo.instance.reportEnterOrOut(
                        uid, roomId, "", heartbeatData.reportTime, contentType,
                        if (contentType == 1) 1 else 4, ""
                    )
                    if (resp.code == "0") {
                        resp.data
                    } else null
                } catch (e: Throwable) {
                    null
                }

                if (interactStatus != null) {
                    interactId = interactStatus.interactId
                    interactListener?.invoke(interactStatus.interactId)
                    pendingInitialData = null
                    if (hasPendingInitial) {
                        CourseDataRepo.instance.reportEnterOrOut(
                            uid, roomId, interactStatus.interactId, leaveTime,
                            contentType, recordType, reportContent
                        )
                    }
                    compensateRecordReport(interactStatus.interactId)
                }
            }
        }
    }

    /** 外部主动上报的录制相关事件 */
    fun reportRecordingEvent(recordingReportEvent: RecordingReportEvent) {
        // The time is taken now, before the coroutine waits on the mutex or the network.
        val msg = PendingRecordingEvent(recordingReportEvent, (System.currentTimeMillis() / 1000).toInt())
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }).launch {
            if (interactId.isNotEmpty() ) {
                recordReport(interactId, msg)
                return@launch
            }
            mutex.withLock {
                if (interactId.isNotEmpty() ) {
                    recordReport(interactId, msg)
                    return@launch
                }
                val initData = pendingInitialData ?: HeartbeatData(msg.time, "").also {
                    pendingInitialData = it
                }
                val status = try {
                    val resp = CourseDataRepo.instance
                    .reportEnterOrOut(
                        uid = uid,
                        roomId = roomId,
                        interactId = "",
                        reportTime = initData.reportTime,
                        contentType = contentType,
                        recordType = if (contentType == 1) 1 else 4,
                        content = ""
                    )
                    if (resp.code == "0") resp.data else null
                } catch (e: Throwable) {
                    null
                }
                // After a failed enter the event is held: an Init replaces pendingInit and a
                // progress event joins pendingUpload for compensateRecordReport.
                if (status == null) {
                    if (msg.recordEvent is RecordingReportEvent.Init) pendingInit = msg
                    else synchronized(pendingUpload) { pendingUpload.add(msg) }
                    return@launch
                }
                interactId = status.interactId
                interactListener?.invoke(status.interactId)
                pendingInitialData = null
                recordReport(status.interactId, msg)
            }
        }
    }

    // ========== 心跳上报  ==========
    private val heartbeatScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Sends recordType 6 with the heartbeat content; code "0" passes the returned InteractStatus
     * to onHeartbeatListener, otherwise the error code or exception message goes to
     * onErrorListener.
     */
    private suspend fun notifyAlive(interactId: String, heartbeatData: HeartbeatData) {
        var status: InteractStatus? = null
        var error = "undefined"
        try {
            val result = CourseDataRepo.instance
                .reportEnterOrOut(
                    uid = uid,
                    roomId = roomId,
                    interactId = interactId,
                    reportTime = heartbeatData.reportTime,
                    contentType = contentType,
                    recordType = 6,
                    content = heartbeatData.content
                )
            if (result.code == "0") status = result.data
            else error = result.code
        } catch (e: Throwable) {
            error = e.message?:"unknown"
        }

        if (status != null) onHeartbeatListener?.invoke(status)
        else onErrorListener?.invoke(error)
    }

    /**
     * Used by the loop and notifyLiveStart; with no interactId it opens the session under the
     * mutex before anything else is reported.
     */
    internal suspend fun heartbeat(heartbeatData: HeartbeatData){
        if (interactId.isNotEmpty()) {
            notifyAlive(interactId, heartbeatData)
            return
        }

        // 保证串行化（避免多个并发首次点同时创建）
        mutex.withLock {
            if (interactId.isNotEmpty()) {
                notifyAlive(interactId, heartbeatData)
                return
            }
            // 在心跳中兜底上报进入房间事件
            val hasPendingInitial = pendingInitialData != null
            val initData = pendingInitialData ?: HeartbeatData(heartbeatData.reportTime, "").also {
                pendingInitialData = it
            }

            val interactStatus = try {
                val resp = CourseDataRepo.instance.reportEnterOrOut(
                    uid, roomId, "", initData.reportTime, contentType,
                    if (contentType == 1) 1 else 4, ""
                )
                if (resp.code == "0") {
                    resp.data
                } else null
            } catch (e: Throwable) {
                null
            }

            if (interactStatus != null) {
                interactId = interactStatus.interactId
                interactListener?.invoke(interactStatus.interactId)
                pendingInitialData = null
                if (hasPendingInitial) notifyAlive(interactStatus.interactId, heartbeatData)
                compensateRecordReport(interactStatus.interactId)
            }
        }
    }

}
