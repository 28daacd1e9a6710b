/*
 * Passes each fragment byte array straight to the recording's onFragmentData, as a function value.
 */
package com.ixtavan.syrabex.course.recording

/**
 * 分片数据回调处理，转交给录制实例
 */
internal class FragmentDataHandler(
    private val recording: OnDemandRecording
) : (ByteArray) -> Unit {
    override fun invoke(fragmentData: ByteArray) {
        recording.onFragmentData(fragmentData)
    }
}
