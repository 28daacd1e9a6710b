/*
 * Upload hook that exposes an integer upload id and a trigger to upload a file.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface IUploadListener {
    fun getOssUploadId(): Int

    fun uploadFile()
}
