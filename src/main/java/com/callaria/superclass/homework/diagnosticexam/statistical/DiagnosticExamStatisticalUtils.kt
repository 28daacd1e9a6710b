/*
 * Sends analytics events through the UploadHubbleStatistical builder: parameters are put as
 * key/value pairs, then committed with a Context under an event key id. The KEY_ constants are the
 * event key ids that callers pass in as keyId. Both upload methods record nothing when the context
 * is null.
 */
package com.callaria.superclass.homework.diagnosticexam.statistical

import android.content.Context

import com.callaria.superclass.base.statistical.UploadHubbleStatistical

object DiagnosticExamStatisticalUtils {
    private const val EXAM_ID = "exam_id"
    private const val PRODUCT_ID = "product_id"

    private const val CLAZZ_NUMBER = "clazz_number"
    private const val SUBCLAZZ_NUMBER = "subclazz_number"
    private const val BUTTON_TYPE = "button_type"


    fun uploadDiagnosticEvent(
        context: Context?,
        keyId: String,
        productId: String?,
        subclazzNumber: String?,
        buttonType: String?
    ) {
        // commit needs a non-null Context, so a null context drops the whole event, parameters
        // included.
        context?.let { c ->
            UploadHubbleStatistical.getInstance()
                .put(PRODUCT_ID, productId)
                .put(CLAZZ_NUMBER, productId)
                .put(SUBCLAZZ_NUMBER, subclazzNumber)
                .put(BUTTON_TYPE, buttonType)
                .commit(c, keyId)
        }
    }

    /**
     * Records only the exam_id parameter under the given event key.
     */
    fun uploadExamEvent(context: Context?, keyId: String, examId: String?) {
        context?.let { c ->
            UploadHubbleStatistical.getInstance().put(EXAM_ID, examId).commit(c, keyId)
        }
    }


    /**
     * Event key ids, passed as keyId to the upload methods above.
     */
    const val KEY_DIAGNOSTIC_EXAM_ENTRANCE = "5808627828680704"

    const val KEY_DO_DIAGNOSTIC_EXAM_PAGE = "5808665662023680"

    const val KEY_DIAGNOSTIC_EXAM_EXPLANATION_PAGE = "5808659866478592"

    const val KEY_DIAGNOSTIC_EXAM_REPORT_PAGE = "5808668576344064"

    const val KEY_DIAGNOSTIC_BUTTON_SEE = "5835606092113920"

    const val KEY_DIAGNOSTIC_BUTTON_CLICK = "5835614343358464"


}
