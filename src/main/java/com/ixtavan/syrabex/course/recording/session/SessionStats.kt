package com.ixtavan.syrabex.course.recording.session

/**
 * 会话统计信息
 */
data class SessionStats(
    val objectKey: String,
    val uploadId: String,
    val completedPartsCount: Int,
    val pendingDataSize: Int,
    val state: SessionState
)
