/*
 * Derives a single start and end for a speech evaluation result from its per-word frame ranges,
 * each scaled by 10. When there are no words, it falls back to the whole result's range.
 */
package com.ixtavan.syrabex.course.utils

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.speech.response.EvaluatorResult

class EvaluateUtils {
    companion object {
        const val TAG = "EvaluateUtils"

        fun getEvaluateStartAndEndTime(result: EvaluatorResult): Pair<Int, Int> {
            var start = -1
            var end = -1
            result.wordInfos.forEach {
                // The first word seeds start even when its begin is 0; later words replace it only
                // with a smaller non-zero begin. For begins 30, 0 and 12, start becomes 300 and
                // then 120.
                if (start < 0) {
                    start = it.getBaseInfo().getFrameRange().getBegin() * 10
                }
                if (start == -1
                    || (start > it.getBaseInfo().getFrameRange().getBegin() * 10) && (it.getBaseInfo()
                        .getFrameRange().getBegin() != 0)
                ) {
                    start = it.getBaseInfo().getFrameRange().getBegin() * 10
                    XLog.d(TAG, "start is : $start")
                }
                // end keeps the largest scaled end across all words.
                if (end < it.getBaseInfo().getFrameRange().getEnd() * 10) {
                    end = it.getBaseInfo().getFrameRange().getEnd() * 10
                    XLog.d(TAG, "end is : $end")
                }
            }
            // With no words, both values are still -1 here and the result's own range is used.
            if (start == -1) start = result.getBaseInfo().getFrameRange().getBegin() * 10
            if (end == -1) end = result.getBaseInfo().getFrameRange().getEnd() * 10
            return Pair(start,end)
        }

    }

}
