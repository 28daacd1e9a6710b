/*
 * Hands each NV21 frame from the player to the resumed session's recording coordinator, with its
 * width, height and timestamp unchanged.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.recording.RecordingCoordinator

internal class ResumedRecordingFrameForwarder(private val coordinator: RecordingCoordinator) :
    (ByteArray, Int, Int, Long) -> Unit {

    override fun invoke(nv21Data: ByteArray, width: Int, height: Int, timestamp: Long) {
        coordinator.onFrameAvailable(nv21Data, width, height, timestamp)
    }
}
