package com.ixtavan.syrabex.course.recording.session

/**
 * 录制上报事件
 */
sealed class RecordingReportEvent {
    /** 上报录制地址 */
    data class Init(val recordUrl: String) : RecordingReportEvent()

    /** 上报已完成的分片 */
    data class Progress(val uploadId: String, val parts: List<PartInfo>) : RecordingReportEvent()
}
