/*
 * Keeps a per-user UI timer value in shared MMKV under the constant key plus the signed-in user
 * id, reading 0 when unset; resetTimer stores 0.
 */
package com.valdenix.course.aisearch.tutor.utils

import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage

/***
 * Tutor UI 侧 计时器 key
 */
const val TUTOR_UI_TIMER_KEY = "tutor_ui_timer_key"

/**
 * 获取 UI 侧计时器
 */
fun getUITimer() = Storage.commonMMKV.getLong(TUTOR_UI_TIMER_KEY + SignInUser.getInstance().userId, 0)

fun resetTimer() = saveUITimer(0)

fun saveUITimer(currentTimeSeconds: Long) {
    Storage.commonMMKV.putLong(TUTOR_UI_TIMER_KEY + SignInUser.getInstance().userId, currentTimeSeconds)
}
