/*
 * Reports one host-configuration event. It compares the host and domain values the caller now uses
 * with the app's configured defaults and with both current domains of the play-live service, then
 * sends every value together with a normal/abnormal flag under KEY_HOST_MANAGER.
 */
package com.callaria.superclass.statistic

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.router.service.IPlayLiveService
import com.callaria.superclass.setting.AppConfig

const val KEY_HOST_MANAGER = "9674771552036864"

fun eventHostManager(currentPClient: String?, currentDn: String?, coldLaunch: Boolean) {
    val defaultBaseHost = AppConfig.defaultBaseHost
    val defaultPClient = IAppContext.get().getPClient()

    // The cast needs this route to resolve to an IPlayLiveService; a null result from navigation
    // makes the cast throw before anything is tracked.
    val service = ARouter.getInstance().build("/gt_live/play_live/service").navigation() as IPlayLiveService
    val curLPWzDn = service.curLPWzDn
    val curPBWzDn = service.curPBWzDn

    // All four checks must pass for reportType "0". TextUtils.equals treats two nulls as equal, so
    // a null currentPClient matches a null defaultBaseHost.
    val isNormal = TextUtils.equals(currentPClient, defaultBaseHost)
            && TextUtils.equals(defaultPClient, currentDn)
            && TextUtils.equals(curLPWzDn, "wenzaizhibo.com")
            && TextUtils.equals(curPBWzDn, "wenzaizhibo.com")
    Tracker.d("拉取重要配置")
        .withString("reportType", if (isNormal) "0" else "1")
        .withString("defaultPClient", defaultBaseHost ?: "")
        .withString("defaultDn", defaultPClient)
        .withString("currentPClient", currentPClient ?: "")
        .withString("currentWzdn", curLPWzDn)
        .withString("currentDn", currentDn ?: "")
        .withString("coldLaunch", if (coldLaunch) "1" else "0")
        .track(KEY_HOST_MANAGER)
}
