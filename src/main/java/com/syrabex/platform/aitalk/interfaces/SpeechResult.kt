/*
 * One recognition event; the defaults describe a successful final result with empty text.
 */
package com.syrabex.platform.aitalk.interfaces

class SpeechResult(
    val resultType: Int = RESULT_FINAL,
    val result: String = "",
    val code: Int = CODE_SUCCESS,
    val errorMsg: String = "",
    val voiceUrl: String = "",
    val logId: String = ""
)
