/*
 * Callbacks for a review stream's start, its failure with codes, and its normal completion.
 */
package com.syrabex.platform.aitalk.impl

interface ReviewStatusListener {

    fun onError(errCode: String, errMsg: String, exceptionCode: Int)

    fun onFinish()

    fun onStart()
}
