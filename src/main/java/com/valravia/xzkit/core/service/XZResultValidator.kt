/*
 * Declares a single check on a network result that returns true or false.
 */
package com.valravia.xzkit.core.service

import com.valravia.xzkit.core.network.XZResult

/**
 * 校验网络框架返回的数据
 */
interface XZResultValidator {
    fun <T> validate(result: XZResult<out T, out Exception>): Boolean
}
