/*
 * Upload result callback: success carries a request id, failure carries nothing.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface UploadOpusInterface {
    fun onSuccess(requestId: String)
    fun onFailed()
}
