/*
 * Exception base class that also records whether its message may be shown to the user. The show
 * helper checks this flag before displaying the message.
 */
package com.valravia.xzkit.core.service

/**
 * 错误基类
 * @getMessage 提示信息
 * @getCause 源信息
 * @userVisible 是否提供给用户
 */
open class XZError(
    userVisible: Boolean = false,
    override val message: String?,
    override val cause: Throwable? = null
) : Exception(message, cause) {
    val userVisible = userVisible

    /**
     * Copies the message from cause.
     */
    constructor(userVisible: Boolean = false, cause: Throwable) : this(
        userVisible,
        cause.message,
        cause
    )
}
