/*
 * Holds process-wide mutable player settings in one singleton, so a value set anywhere is seen by
 * every reader in the same process.
 */
package com.callaria.audioplayer.config

import android.os.Bundle

object AudioConfig {

    var notificationCls: Class<*>? = null

    var intentBundle = Bundle()

    var lyricEnable: Boolean = false

    var singleMusicNotificationSwitchDisable: Boolean = true

    var showSwitchNotification: Boolean = true

    var notificationEnable: Boolean = true

    var needDestroy = true

    // 悬浮窗白名单
    val audioFloatWhiteList: MutableSet<String> = mutableSetOf()
}
