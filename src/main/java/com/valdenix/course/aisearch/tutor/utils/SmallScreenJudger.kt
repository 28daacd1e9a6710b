/*
 * Decides whether the current device is a small-screen case by searching for Build.MODEL inside a
 * comma-separated model string.
 */
package com.valdenix.course.aisearch.tutor.utils

import android.os.Build
import com.callaria.superclass.common.rock.CommonRockHelper

/**
 * 判定当前设备机型 是否 属于小屏幕的案例
 * 服务端可下发配置，未下发时使用默认机型列表
 */
private val SMALL_SCREEN_MODELS = "OPPO R9tm,EVA-AL00"
private val currentDeviceModel = Build.MODEL

private fun matchesSmallScreenModel(): Boolean {
    return try {
        // A null or empty server value falls back to the built-in list, and any exception yields
        // false.
        val smallScreenModels = CommonRockHelper.getTutorSmallScreenModels()?.takeIf { it.isNotEmpty() } ?: SMALL_SCREEN_MODELS
        smallScreenModels.contains(currentDeviceModel)
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * 是否是小屏幕的案例
 */
fun isSmallScreenCase(): Boolean = matchesSmallScreenModel()
