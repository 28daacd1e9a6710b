/*
 * Reports audio detection failures by log id, as coded errors or no response.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior

interface AudioDetectErrorListener {
    fun onError(logId: String, errorCode: String, errorMsg: String)
    fun onNoResponse(logId: String)
}
