/*
 * Groups an SDK exception code, a message and a server error code.
 */
package com.syrabex.platform.iAITalk

class AITalkError(
    //语聊SDK异常时的错误码
    val exceptionCode: Int,
    // 语聊SDK执行时的错误信息
    val errorMsg: String,
    // 语聊SDK执行时服务端返回的错误码
    val errorCode: String
)
