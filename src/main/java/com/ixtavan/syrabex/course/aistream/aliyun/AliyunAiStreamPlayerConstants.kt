/*
 * Supplies the AI video stream's RTC app id, key and gateway address, picking debug or release
 * values, and builds an AliRtcAuthInfo with a token generated from them.
 */
package com.ixtavan.syrabex.course.aistream.aliyun

import com.alivc.rtc.AliRtcAuthInfo
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.syrabex.course.utils.AliLiveUserSigGenerate

object AliyunAiStreamPlayerConstants {

    private const val GSLB = "https://gw.rtn.aliyuncs.com/"

    // 线上
    private const val GSLB_ONLINE = "https://gw.rtn.aliyuncs.com/"

    private const val LIVE_APP_ID = "YOUR_LIVE_APP_ID"
    private const val LIVE_APP_ID_DEBUG = "YOUR_LIVE_APP_ID_DEBUG"
    private const val LIVE_APP_KEY = "YOUR_LIVE_APP_KEY"
    private const val LIVE_APP_KEY_DEBUG = "YOUR_LIVE_APP_KEY_DEBUG"

    fun getLiveAuthInfo(appId: String, appKey: String, timestamp: Long, channelId: String, userId: String): AliRtcAuthInfo {
        // The auth info below carries the same appId, channelId, userId and timestamp that go into
        // the token; the appKey is used only for the token and is not placed in the info.
        val token: String = AliLiveUserSigGenerate.createToken(appId, appKey, channelId, userId, timestamp);
        return AliRtcAuthInfo().apply {
            this.appId = appId
            this.nonce = ""
            this.timestamp = timestamp
            this.token = token
            this.userId = userId
            this.channelId = channelId
        }
    }

    // AI视频流的AppId
    val liveAppId: String
    get() {
        // A getter, so AppConfig.isDebug() is read on every access rather than once when the
        // object loads.
        return if (AppConfig.isDebug()) LIVE_APP_ID_DEBUG else LIVE_APP_ID
    }

    // AI视频流的AppKey
    val liveAppKey: String
        get() {
            return if (AppConfig.isDebug()) LIVE_APP_KEY_DEBUG else LIVE_APP_KEY
        }

    // AI视频流的AppGSLB
    val liveAppGSLB: String
        get() {
            return if (AppConfig.isDebug()) GSLB else GSLB_ONLINE
        }
}
