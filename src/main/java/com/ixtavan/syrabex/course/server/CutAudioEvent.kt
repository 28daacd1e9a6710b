package com.ixtavan.syrabex.course.server

/**
 * Posted on the EventBus by MediaTaskService each time one question's clip has been cut from the
 * recitation recording: the clip's path and length (ms), and whether it is the last of the batch.
 */
data class CutAudioEvent(
    val isLast: Boolean,
    val questionId: Int,
    val targetPath: String,
    val duringTime: Long
)
