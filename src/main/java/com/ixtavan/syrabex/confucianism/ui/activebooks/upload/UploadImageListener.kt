/*
 * Reports an image upload's outcome: success, or how many images failed.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks.upload

interface UploadImageListener {
    fun failed(failedNum: Int)
    fun success()
}
