/*
 * String keys naming banner slots; each is looked up in the global map of BannerUtilsV2 to get a
 * BannerPosition, so a value must match, character for character, the key that map was built with.
 * All values but two equal their constant names; the personal-page pair at the end uses different
 * strings.
 */
package com.callaria.superclass.common.banner.utils

object BannerNames {
    /**
     * APP_DIALOG, APP_NEW_DIALOG and APP_NEW_FIX_DIALOG are three of the five keys that
     * BannerUtilsV2.isDialogBanner treats as dialog slots.
     */
    const val APP_DIALOG = "APP_DIALOG"
    const val APP_NEW_DIALOG = "APP_NEW_DIALOG"
    const val APP_NEW_FIX_DIALOG = "APP_NEW_FIX_DIALOG"

    /**
     * The login variants are separate keys, so they resolve to their own positions and
     * isDialogBanner does not count them as dialogs.
     */
    const val APP_NEW_DIALOG_LOGIN = "APP_NEW_DIALOG_LOGIN"
    const val APP_NEW_FIX_DIALOG_LOGIN = "APP_NEW_FIX_DIALOG_LOGIN"

    const val APP_PERSONAL_SINGLE_BANNER = "APP_PERSONAL_SINGLE_BANNER"
    const val APP_PERSONAL_DOUBLE_BANNER = "APP_PERSONAL_DOUBLE_BANNER"
    const val APP_PERSONAL_BANNER = "APP_PERSONAL_BANNER"

    // 下载直播讲次赠送横幅
    const val DOWNLOAD_COURTESY = "DOWNLOAD_COURTESY"

    const val APP_ONE_KEY_LOGIN_RESOURCE_BANNER = "APP_ONE_KEY_LOGIN_RESOURCE_BANNER"

    // 支付成功弹窗
    const val PAY_SUCCESS_DIALOG = "PAY_SUCCESS_DIALOG"
    /**
     * Unlike PAY_SUCCESS_DIALOG, this key is not among the dialog slots that isDialogBanner
     * checks.
     */
    const val PAY_SUCCESS_BANNER = "PAY_SUCCESS_BANNER"
    // 个人页-三方入口
    const val APP_PERSONAL_RESOURCE_BANNER = "APP_PERSONAL_RESOURCE_BANNER"
    // 直售课-个人页banner
    const val APP_PERSONAL_TOP_BANNER = "APP_PERSONAL_TOP_BANNER"
    const val APP_PERSONAL_EVENT_BANNER = "APP_PERSONAL_EVENT_BANNER"
    const val APP_PERSONAL_DOUBLE_TOP_BANNER = "APP_PERSONAL_DOUBLE_TOP_BANNER"
    const val APP_PERSONAL_EVENT_CAROUSEL_BANNER = "APP_PERSONAL_EVENT_CAROUSEL_BANNER"

    const val MINE_NEW_PERSSON = "MINE_NEW_PERSSON"

    // 登录后召回
    const val APP_RETURN_BANNER = "APP_RETURN_BANNER"

    // 预测课
    const val STUDY_CENTER_PREDICTION = "STUDY_CENTER_PREDICTION"
    const val STUDY_COURSE_SECTION_PREDICTION = "STUDY_COURSE_SECTION_PREDICTION"

    // 直播选课页-行业分区banner
    const val COURSE_SELECTION_PAGE = "COURSE_SELECTION_PAGE"

    // 学习中心首页
    const val STUDY_CENTER_HOME_PAGE = "STUDY_CENTER_HOME_PAGE"

    //订单列表页
    const val ORDER_LIST_PAGE = "ORDER_LIST_PAGE"

    const val SPLASH_PAGE = "SPLASH_PAGE"
    //直售课默认排序banner
    const val LIVE_SELL_COURSE = "LIVE_SELL_COURSE"
    //直售课默认排序banner上面的金刚位
    const val APP_KING_KONG_BANNER = "APP_KING_KONG_BANNER"
    //ceres课课堂详情页金刚位
    const val APP_CERES_COURSE_BANNER = "APP_CERES_COURSE_BANNER"
    //直售课导航栏下方的banner位
    const val APP_CERES_BANNER ="APP_CERES_BANNER"
    //学习中心搜索框
    const val APP_SEARCH_BANNER = "APP_SEARCH_BANNER"

    // 个人中心-单图、双图
    const val PERSONAL_PAGE_DOUBLE_BANNER: String = "MY_PAGE_DOUBLE_BANNER"
    /**
     * These values start with MY_PAGE rather than the constant name, so lookups use those strings.
     */
    const val PERSIONAL_PAGE_SINGLE_BANNER: String = "MY_PAGE_SINGLE_BANNER"

    // 搜索发现页-我的推荐、热门搜索
    const val SEARCH_ACTIVITY_RECOMMEND = "SEARCH_ACTIVITY_RECOMMEND"
    const val SEARCH_ACTIVITY_TOP = "SEARCH_ACTIVITY_TOP"

}
