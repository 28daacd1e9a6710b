/*
 * Logs the outcome of an on-demand recording: the URL on success and the error message otherwise.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.recording.OnDemandRecordingResult

/**
 * desc:录屏返回的结果
 */
internal object RecordVideoCallback : (OnDemandRecordingResult) -> Unit {
    override fun invoke(result: OnDemandRecordingResult) {
        // The result is only logged here; nothing else is done with it.
        XLog.d("QLiveH5InteractGameMainQuestionView", "recording result: ${if (result is OnDemandRecordingResult.Success) result.url else (result as OnDemandRecordingResult.Error).message}")
    }

}
