package com.valravia.xzkit.core.service

/**
 * 服务器失败
 */
open class XZServerFailureException(
    val code: Long,
    override val message: String = "",
    val stackMessage: String = ""
) : Exception(message)
