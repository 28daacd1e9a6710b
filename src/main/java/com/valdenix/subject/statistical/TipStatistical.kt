package com.valdenix.subject.statistical

import com.callaria.superclass.base.statistical.Tracker

/** 个人资料页曝光时上报的 from_page 值 */
var overallTipFromPage = 60

/**
 * 记录底部提示栏点击事件
 *
 * @param page 展示页面名称
 * @param pageId 页面 Id
 */
fun bottomTipClick(page: String, pageId: String) {
    // Sent only when "去设置" is clicked. Showing the bar is reported by bottomTipShow.
    Tracker.d("提示栏条曝光,点击“去设置”按钮时上报")
        .withString("page", page)
        .withString("page_id", pageId)
        .track("11249210183673856")
}

/**
 * 记录底部提示栏条曝光事件
 *
 * @param page 展示页面名称
 * @param pageId 页面 Id
 */
fun bottomTipShow(page: String, pageId: String) {
    Tracker.d("提示栏条曝光")
        .withString("page", page)
        .withString("page_id", pageId)
        .track("11249207778568192")
}

/**
 * 记录个人资料页曝光事件
 */
fun userProfileShow() {
    // from_page is read when this runs, so overallTipFromPage must be set first. It is 60 until
    // changed.
    Tracker.d("个人资料页曝光")
        .withString("page", "个人资料页")
        .withString("page_id", "5661191560521728")
        .withInt("from_page", overallTipFromPage)
        .track("5661191560521728")
}
