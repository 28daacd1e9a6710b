/*
 * Reports one audio-cache attempt as a tracking event, sending the success flag, reason and URL as
 * fields under the key KEY_CACHE_AUDIO_LIST.
 */
package com.callaria.superclass.homework.common.speecheval.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * desc ：hubble埋点
 */

var KEY_CACHE_AUDIO_LIST = "7371563739867136"

fun onCacheList(isSuccess: String, reason: String, url: String) {
    val map: HashMap<String, String> = HashMap()
    map["is_success"] = isSuccess
    map["reason"] = reason
    map["url"] = url
    Tracker.d("缓存音频上报").withActionValue("音频缓存").withMap(map).track(KEY_CACHE_AUDIO_LIST)
}
