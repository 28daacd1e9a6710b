/*
 * Sends analytics events for video-material screen actions: each function starts a Tracker.d chain
 * with a fixed label, attaches either the caller's common parameter map or named string fields,
 * and finishes with track and a fixed event id.
 */
package com.valdenix.cmstemplate.statistic

import com.callaria.superclass.base.statistical.Tracker

fun trackVideoInfoClick(commonParam: MutableMap<String,String>){
    Tracker.d("简介按钮点击事件").withMap(commonParam).track("10434292262004736")
}

fun trackVideoFullCategoryClick(commonParam: MutableMap<String,String>){
    Tracker.d("目录按钮点击事件").withMap(commonParam).track("10434428396660736")
}

fun trackCollectionClick(commonParam: MutableMap<String,String>){
    Tracker.d("收藏按钮点击事件").withMap(commonParam).track("10434276820215808")
}

fun trackVideoCategoryShow(commonParam: MutableMap<String,String>){
    Tracker.d("目录页浏览事件").withMap(commonParam).track("10434256261769216")
}

/**
 * teachCloudId travels under the key book_item_number, added after the caller's common map.
 */
fun trackVideoMaterialClick(commonParam: MutableMap<String,String>,teachCloudId: String){
    Tracker.d("单个资料点击事件").withMap(commonParam).withString("book_item_number",teachCloudId).track("10434284317337600")
}

/**
 * Unlike the functions above, this one and the next take no common map, so only their two named
 * string fields go with the event; values are sent as given.
 */
fun trackVideoColumBackClick(teachCloudId: String,second: String){
    Tracker.d("返回按钮点击事件")
        .withString("book_item_number",teachCloudId)
        .withString("xz_watch_mills",second)
        .track("10870659518457856")
}
fun trackVideoFullRateClick(teachCloudId: String,speed: String){
    Tracker.d("倍速按钮点击")
        .withString("book_item_number",teachCloudId)
        .withString("speed",speed)
        .track("10826305722476544")
}
