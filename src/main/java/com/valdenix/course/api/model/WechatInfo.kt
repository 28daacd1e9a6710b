/*
 * Serializable holder for a MiniAppInfo, which defaults to a fresh MiniAppInfo().
 */
package com.valdenix.course.api.model

import java.io.Serializable

data class WechatInfo(
    val miniAppInfo: MiniAppInfo = MiniAppInfo()
) : Serializable
