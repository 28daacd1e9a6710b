/*
 * Reports podcast analytics events, player removal and play-state toggles, each tagged with the
 * podcast id and sent under a fixed event code.
 */
package com.valdenix.course.schoolinspector.podcast.utils

import com.callaria.superclass.base.statistical.Tracker

object PodcastTracker {

    // 释放
    fun eventPodcastCancel(podcastId: String) {
        Tracker.d("播放组件移除")
            .withString("podcastid", podcastId)
            .track("15936888344700928")
    }

    //切换播放状态
    fun eventPodcastStateChange(podcastId: String, isToPlay: Int) {
        Tracker.d("播放组件切换播放状态")
            .withString("podcastid", podcastId)
            .withInt("istoplay", isToPlay)
            .track("15936886743394304")
    }

}
