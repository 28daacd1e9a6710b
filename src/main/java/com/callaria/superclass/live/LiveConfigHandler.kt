/*
 * Top-level helpers that read the live and playback backup domains from the SDK constants and,
 * unless CommonRockHelper forbids HostManager, overwrite them with the domains HostManager
 * reports. updateLiveAndPlaybackHost runs the live update, then the playback one. Each update
 * writes only when both HostManager domains are non-empty, so a partial result leaves the old
 * values in place.
 */
package com.callaria.superclass.live

import android.text.TextUtils

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.hostmanager.logic.manager.HostManager
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.playback.util.PBConstants
import com.zenberix.wzzbvideoplayer.constant.HostConfig

/**
 * 在代理层拿到hostManager包里获取的共享数据
 * 1. 代理拿当前连接的文直的dn
 */
fun getCurLPWzDn(): String {
    // Falls back to an empty string when no backup domain is set, while the playback getter
    // returns null instead.
    return LPConstants.zenberixDnBackup ?: ""
}

fun getCurPBWzDn(): String? {
    return PBConstants.zenberixDnBackup
}

/**
 * 切换unionApi -> 需要更新HostManager sdk下的提供的方法
 */
fun updateLiveAndPlaybackHost() {
    updateLiveHost()
    updatePlaybackHost()
}

/**
 * 直播
 */
fun updateLiveHost() {
    //禁用HostManager
    if (CommonRockHelper.isForbidHostManagerAndroid()) {
        return
    }
    val ctx = IAppContext.application.applicationContext ?: return
    val newWzDn = HostManager.getInstance().getWzDn(ctx)
    val newDn = HostManager.getInstance().getDn(ctx)
    if (!TextUtils.isEmpty(newWzDn) && !TextUtils.isEmpty(newDn)) {
        //覆盖文直和古代dn
        LiveSDK.setZenberixDnBackup(newWzDn)
        LiveSDK.setGtIliveDnBackup(newDn)
    }
}

/**
 * 回放
 */
fun updatePlaybackHost() {
    //禁用HostManager
    if (CommonRockHelper.isForbidHostManagerAndroid()) {
        return
    }
    val ctx = IAppContext.application.applicationContext ?: return
    val newWzDn = HostManager.getInstance().getWzDn(ctx)
    val newDn = HostManager.getInstance().getDn(ctx)
    if (!TextUtils.isEmpty(newWzDn) && !TextUtils.isEmpty(newDn)) {
        //覆盖文直和古代dn
        HostConfig.setZenberixDnBackup(newWzDn)
        // The playback update writes the same domain into both HostConfig and PBConstants.
        PBConstants.setZenberixDnBackup(newWzDn)
        PBConstants.setGTIliveDnBackup(newDn)
    }
}
