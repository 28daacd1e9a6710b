package com.callaria.superclass.ad.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * 广告点击数据埋点--无论是否真实点击都要埋点
 * @param pageId    页面id
 * @param page      所在页面名称
 * @param adslotId  广告位id
 * @param adId      广告id
 * @param adslotName    广告位名称
 * @param source 前往源源不断-送解析模块（点banner跳转） 前往加油模块（点banner跳转） 前往错题重练模块（点banner跳转） 前往举手提问（点banner跳转）前往AI提问专区(更多) 前往去提升模块（点Banner跳转）login(登录/年龄性别收集页)
 * @param showType 展示方式 【弹框】【卡片】 可枚举使用
 */
fun trackTopAdBannerDialogClick(
    pageId: String, page: String, adslotId: String, adId: String, adslotName: String, source: String,
    showType: String,
) {
    // Blank fields are sent as "-1" so every key is always present. showType is sent as given,
    // even when blank.
    Tracker.d("广告点击")
        .withString("page_id", if (pageId.isBlank()) "-1" else pageId)
        .withString("page", if (page.isBlank()) "-1" else page)
        .withString("gt_adslot_id", if (adslotId.isBlank()) "-1" else adslotId)
        .withString("gt_ad_id", if (adId.isBlank()) "-1" else adId)
        .withString("gt_adslot_name", if (adslotName.isBlank()) "-1" else adslotName)
        .withString("source", if (source.isBlank()) "-1" else source)
        .withString("show_source", showType)
        .track("5304526822795264")
}

/**
 * banner广告弹个展示上报--无论是否真实展示都要埋点
 * @param pageId    页面id
 * @param page      所在页面名称
 * @param adslotId  广告位id
 * @param adId      广告id
 * @param adslotName    广告位名称
 * @param source 前往源源不断-送解析模块（点banner跳转） 前往加油模块（点banner跳转） 前往错题重练模块（点banner跳转） 前往举手提问（点banner跳转）前往AI提问专区(更多) 前往去提升模块（点Banner跳转）login(登录/年龄性别收集页)
 * @param showType 展示方式 【弹框】【卡片】 可枚举使用
 */
fun trackTopAdBannerDialogExposure(
    pageId: String, page: String, adslotId: String, adId: String, adslotName: String, source: String,
    showType: String,
) {
    // Uses the same field mapping as the click event; only the event name and id differ, so
    // changes must be made to both.
    Tracker.d("广告曝光")
        .withString("page_id", if (pageId.isBlank()) "-1" else pageId)
        .withString("page", if (page.isBlank()) "-1" else page)
        .withString("gt_adslot_id", if (adslotId.isBlank()) "-1" else adslotId)
        .withString("gt_ad_id", if (adId.isBlank()) "-1" else adId)
        .withString("gt_adslot_name", if (adslotName.isBlank()) "-1" else adslotName)
        .withString("source", if (source.isBlank()) "-1" else source)
        .withString("show_source", showType)
        .track("5304530297448448")
}
