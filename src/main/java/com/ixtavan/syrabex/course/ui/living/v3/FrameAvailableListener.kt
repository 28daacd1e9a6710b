/*
 * Forwards each camera frame callback (NV21 bytes, width, height and timestamp) unchanged to the
 * recording coordinator, as a plain function object.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.recording.RecordingCoordinator

class FrameAvailableListener(private val coordinator: RecordingCoordinator)
    : (ByteArray, Int, Int, Long) -> Unit {
    override fun invoke(nv21Data: ByteArray, width: Int, height: Int, timestamp: Long) {
        coordinator.onFrameAvailable(nv21Data, width, height, timestamp)
    }
}
