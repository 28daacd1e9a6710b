/*
 * Holds a captcha guid and URL; both default to null.
 */
package com.callaria.superclass.account

data class SendPasscodeResult(
    var captchaGuid: String? = null,
    var captchaUrl: String? = null
)
