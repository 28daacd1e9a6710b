/*
 * Holds the fixed event keys for Hubble network reports; NetworkHubbleUtils passes one of them to
 * HubbleStatisticsUtils.onEventPerformanceSafe, so each kind of report (status, business result,
 * deferral, DNS, reuse, live HTTPDNS) is filed under its own key.
 */
package com.callaria.superclass.network.statistical

object NetworkHubbleStatistical {
    /**
     * Hubble埋点：网络请求状态统计
     * */
    const val KEY_NETWORK_STATISTICAL: String = "6034799223072768"

    /**
     * Hubble埋点：业务网络请求成功/失败统计
     * */
    const val KEY_NETWORK_BUSINESS: String = "6294206017857536"

    /**
     * Hubble埋点：网络库延后上报用户行为信息（包括登陆信息）上报统计
     * */
    const val KEY_NETWORK_DEFER: String = "6073549349152768"

    /**
     * Hubble埋点：网络库DNS切换上报
     * */
    const val KEY_NETWORK_DNS: String = "6073558323783680"

    /**
     * Hubble埋点：网络库去重请求上报
     * */
    const val KEY_NETWORK_REUSE: String = "6073568995469312"

    /**
     * Hubble埋点：网络库直播HTTPDNS上报
     * */
    const val KEY_LIVE_HTTPDNS: String = "6754083664586752"

    const val KEY_NETWORK_CHECK: String = "6391966685095936"
}
