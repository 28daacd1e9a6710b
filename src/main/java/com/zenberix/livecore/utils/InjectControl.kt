/*
 * Holds process-wide switches: three are read from LiveInjectRockManager.commonParam on every
 * access, the rest are mutable fields set by callers, and three monitoring flags are derived from
 * connectionMonitorMode.
 */
package com.zenberix.livecore.utils

import android.text.TextUtils

import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager

internal object InjectControl {
    val detectNetwork: Boolean
        get() {
            val commonParam = LiveInjectRockManager.commonParam
            // Only the exact string "true" enables this; a missing key or null commonParam gives
            // false.
            return TextUtils.equals(commonParam?.get("detectNetwork"), "true")
        }

    // 默认开启，配置为 false 时关闭
    val adjustTrtcPaint: Boolean
        get() {
            // A null commonParam or missing key never equals "false", so the result stays true.
            val commonParam = LiveInjectRockManager.commonParam
            return !TextUtils.equals(commonParam?.get("adjustTrtcPaint"), "false")
        }

    // 默认开启，配置为 false 时关闭
    val isVideoMaxBitrate: Boolean
        get() {
            val commonParam = LiveInjectRockManager.commonParam
            return !TextUtils.equals(commonParam?.get("videoMaxBitrate"), "false")
        }
    var isRoomInstance = false
    var isChangeRotation = false

    var supportBeauty = false
    var beautyMainThread = false
    var beautyAlwaysCopy = false

    var isReportDeviceFPS = true

    // 点播是否过滤媒体推流
    var isVodFilterMediaPublish = true
    // 头像是否过滤媒体推流
    var filterAvatarMediaPublish = true

    var fixedRotation = -1

    var pageCheck = true

    /**
     * 变更上报逻辑处理方式 true：子线程，false：主线程
     */
    var isReportInSubThread = true

    /**
     * 是否上报消息
     */
    var isReportMessage = true

    /**
     * 连接监听模式 0 停止监听，2、3 心跳监听，3、4 主动上报
     */
    var connectionMonitorMode = 0

    val isOpenConnectionMonitor: Boolean
        get() = connectionMonitorMode != 0

    /**
     * Mode 3 passes both this and isMonitorAutoReport, enabling heartbeat and auto-report
     * together, while mode 1 only opens monitoring.
     */
    val isMonitorHeartBeat: Boolean
        get() = connectionMonitorMode == 2 || connectionMonitorMode == 3

    val isMonitorAutoReport: Boolean
        get() = connectionMonitorMode == 3 || connectionMonitorMode == 4
}
