/*
 * Sends three fixed tracking events: poster share page shown, poster share channel clicked, and
 * share panel icon clicked with page and channel.
 */
@file:JvmName("TrackerKt")

package com.callaria.superclass.common.util

import com.callaria.superclass.base.statistical.Tracker

fun communitySharePosterActivityShow() {
    Tracker.d("发现_动态_海报分享页面曝光")
        .track("13531620941850624")
}

fun communitySharePosterIconClick(
    shareChannel: Int,
) {
    Tracker.d("发现_动态_海报分享弹窗点击")
        .withInt("share_channel", shareChannel)
        .track("13531627204339712")
}

fun trackShare(page: String, shareChannel: String){
    Tracker.d("分享面板-icon点击")
        .withString("page_name", page)
        .withString("share_channel", shareChannel)
        .track("6420426618398720")
}
