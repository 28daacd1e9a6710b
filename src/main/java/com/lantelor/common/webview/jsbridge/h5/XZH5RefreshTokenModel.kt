/*
 * Carries the token the page reports as invalid, for refreshToken's first argument.
 */
package com.lantelor.common.webview.jsbridge.h5

import androidx.annotation.Keep

@Keep
data class XZH5RefreshTokenModel (
    val invalidToken: String = ""
)
