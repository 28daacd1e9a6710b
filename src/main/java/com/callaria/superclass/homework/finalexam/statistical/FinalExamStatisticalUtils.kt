/*
 * Sends final exam analytics events through UploadHubbleStatistical, tagging each with the exam id
 * and, in one overload, an expiry value before committing under a caller-chosen event key. The
 * public constants are the event keys for exam pages and clicks. Both overloads do nothing when
 * the context is null.
 */
package com.callaria.superclass.homework.finalexam.statistical

import android.content.Context
import com.callaria.superclass.base.statistical.UploadHubbleStatistical

object FinalExamStatisticalUtils {

    private const val KEY_EXAM_ID = "exam_id"

    private const val KEY_EXPIRE = "expire"

    const val KEY_DO_FINAL_EXAM_PAGE = "5808679169320960"

    const val KEY_FINAL_EXAM_ENTRANCE = "5808644595214336"

    const val KEY_FINAL_EXAM_CARD_PAGE = "5808682660685824"

    const val KEY_FINAL_EXAM_REPORT_PAGE = "5808685232121856"

    const val KEY_FINAL_EXAM_EXPLANATION_PAGE = "5808672477898752"

    const val KEY_FINAL_EXAM_EXPLANATION_CLICK_LOOK_PAPER = "5808675594790912"

    /**
     * examId may be null here and is still put under exam_id.
     */
    fun uploadExamEvent(context: Context?, keyId: String, examId: String?) {
        context?.let {
            UploadHubbleStatistical.getInstance()
                    .put(KEY_EXAM_ID, examId)
                    .commit(context, keyId)
        }
    }

    /**
     * Variant that also records the expire value; both values are non-null.
     */
    fun uploadExamEvent(context: Context?, keyId: String, examId: String, examExpired: String) {
        context?.let {
            UploadHubbleStatistical.getInstance()
                    .put(KEY_EXAM_ID, examId)
                    .put(KEY_EXPIRE, examExpired)
                    .commit(context, keyId)
        }
    }
}
