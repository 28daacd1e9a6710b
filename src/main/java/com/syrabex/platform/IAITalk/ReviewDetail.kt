/*
 * Holds the request ID and optional error fields for a review result.
 */
package com.syrabex.platform.iAITalk

data class ReviewDetail(
    val requestId: String,
    val errorMsg: String? = null,
    val errorCode: String? = null,
    val exceptionCode: Int? = null
)
