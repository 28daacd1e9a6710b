/*
 * Builds a read-only view of the ad positions the app requests, keyed by each BannerPosition's
 * name, once, when the object is first accessed. The private init fills a mutable map through the
 * file-level add extension. The result is exposed only as Map, so callers look positions up by
 * name and cannot add entries through this type.
 */
package com.ixtavan.syrabex.confucianism.ad

import com.callaria.superclass.common.banner.bean.BannerPosition

object AdUtil {

    /**
     * Holds the map instance built by init. mutableMapOf keeps insertion order, so iterating it
     * yields positions in the order they are added below.
     */
    val banners: Map<String, BannerPosition> = init()

    private fun init() = mutableMapOf<String, BannerPosition>().apply {
        // Every entry passes -1 for both of the last two constructor arguments. The second
        // argument is a Chinese label.
        add(BannerPosition("SPLASH_PAGE", "APP开屏", -1, -1))
        add(BannerPosition("APP_DIALOG", "APP弹窗", -1, -1))
        add(BannerPosition("COURSE_SELECTION_PAGE", "APP首页轮播", -1, -1))
        add(BannerPosition("ORDER_LIST_PAGE", "APP订单列表Banner", -1, -1))
        add(BannerPosition("APP_NEW_DIALOG", "APP新手礼包-弹窗", -1, -1))
        add(BannerPosition("APP_NEW_FIX_DIALOG", "APP新手礼包-浮窗", -1, -1))
        add(BannerPosition("APP_CERES_BANNER", "APP首页ceres固定位", -1, -1))
        add(BannerPosition("APP_KING_KONG_BANNER", "APP首页金刚区", -1, -1))
        add(BannerPosition("APP_SEARCH_BANNER", "APP首页搜索默认文案和跳转链接", -1, -1))
        add(BannerPosition("APP_CERES_COURSE_BANNER", "APP首页ceres特价体验课", -1, -1))
        add(BannerPosition("APP_RETURN_BANNER", "APP挽留弹窗", -1, -1))
        add(BannerPosition("APP_NEW_DIALOG_LOGIN", "APP未登录下点击新手礼包弹窗然后登录成功后请求", -1, -1))
        add(BannerPosition("APP_NEW_FIX_DIALOG_LOGIN", "APP未登录下点击新手礼包浮窗然后登录成功后请求", -1, -1))
        add(BannerPosition("SEARCH_ACTIVITY_RECOMMEND", "App搜索底部推荐", -1, -1))
        add(BannerPosition("SEARCH_ACTIVITY_TOP", "App搜索顶部推荐", -1, -1))
        add(BannerPosition("PAY_SUCCESS_DIALOG", "支付成功页返回弹窗", -1, -1))
        add(BannerPosition("PAY_SUCCESS_BANNER", "支付成功页banner", -1, -1))
        add(BannerPosition("APP_PERSONAL_BANNER", "APP个人中心菜单广告位", -1, -1))
        add(BannerPosition("APP_PERSONAL_SINGLE_BANNER", "APP个人中心单banner广告位", -1, -1))
        add(BannerPosition("APP_PERSONAL_DOUBLE_BANNER", "APP个人中心双banner广告位", -1, -1))
        add(BannerPosition("APP_PERSONAL_TOP_BANNER", "APP个人中心顶部banner广告位", -1, -1))
        add(BannerPosition("APP_PERSONAL_DOUBLE_TOP_BANNER", "APP个人中心顶部双banner广告位", -1, -1))
        add(BannerPosition("APP_PERSONAL_EVENT_CAROUSEL_BANNER", "APP个人中心-活动轮播广告位", -1, -1))
        add(BannerPosition("APP_PERSONAL_EVENT_BANNER", "APP个人中心-活动广告位", -1, -1))
        add(BannerPosition("APP_PERSONAL_RESOURCE_BANNER", "APP个人中心-课外资源位", -1, -1))
        add(BannerPosition("STUDY_CENTER_HOME_PAGE", "学习中心免费课", -1, -1))
        add(BannerPosition("STUDY_CENTER_PREDICTION", "学习中心首页续班预报名资源位", -1, -1))
        add(BannerPosition("STUDY_COURSE_SECTION_PREDICTION", "课节列表续班预报名资源位", -1, -1))

        add(BannerPosition("LIVE_SELL_COURSE", "直播卖课广告位", -1, -1))

        add(BannerPosition("APP_ONE_KEY_LOGIN_RESOURCE_BANNER", "APP一键登录", -1, -1))

        add(BannerPosition("DOWNLOAD_COURTESY", "下载有礼弹窗", -1, -1))
        add(BannerPosition("MY_PAGE_SINGLE_BANNER", "我的页-单banner邀请有礼", -1, -1))
        add(BannerPosition("MY_PAGE_DOUBLE_BANNER", "我的页-双banner邀请有礼", -1, -1))
        add(BannerPosition("MINE_NEW_PERSSON", "我的页-新人礼包", -1, -1))
    }
}

/**
 * Uses put, so a later position with an equal name replaces the earlier one instead of adding a
 * duplicate. For example, adding two positions that both report the same name leaves one entry
 * holding the second object.
 */
private fun MutableMap<String, BannerPosition>.add(banner: BannerPosition) {
    put(banner.name, banner)
}
