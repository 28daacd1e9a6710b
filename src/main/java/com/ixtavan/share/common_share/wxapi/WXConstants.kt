/*
 * Holds the fixed values the WeChat share code relies on: app and corp identifiers, OAuth request
 * parameters, mini-program page paths and ids, and numeric channel codes. APP_ID, APP_Secret and
 * NOTICE_WECHAT_ENV are chosen once, when the object is first touched, from AppConfig.isDebug().
 * The rest are literals. WXSkip reads COMPANY_ID and the mini-program ids from here when it builds
 * its requests.
 */
package com.ixtavan.share.common_share.wxapi

import com.ixtavan.common_library.app.AppConfig

object WXConstants {
    val APP_ID_RELEASE = "YOUR_WECHAT_RELEASE_APP_ID"   // release appId
    val APP_SECRET_RELEASE:String = "YOUR_WECHAT_RELEASE_APP_SECRET"  // release secret
    val APP_ID_DEBUG = "YOUR_WECHAT_DEBUG_APP_ID"   //debug appId
    val APP_SECRET_DEBUG:String= "YOUR_WECHAT_DEBUG_APP_SECRET"  //debug secret
    val COMPANY_ID = "YOUR_WECOM_CORP_ID"   // 企业微信 id

    // 微信环境配置，调试与正式环境均使用正式配置
    val APP_ID: String = if (AppConfig.isDebug()) {
        APP_ID_RELEASE
    } else {
        APP_ID_RELEASE
    }

    /**
     * snsapi_userinfo is the WeChat OAuth scope that asks for the user's profile, and state is the
     * value sent along with that request.
     */
    const val scope = "snsapi_userinfo"

    const val state = "flaying_petals"

    /**
     * authorization_code is the OAuth2 grant for exchanging a returned code, while
     * client_credential is the app-credential grant.
     */
    const val grantType = "authorization_code"

    const val qrCodeGrantType = "client_credential"

    /**
     * Like APP_ID, this gives the release secret whether or not the build is debug, so the *_DEBUG
     * values are not read here.
     */
    val APP_Secret: String = if (AppConfig.isDebug()) {
        APP_SECRET_RELEASE
    } else {
        APP_SECRET_RELEASE
    }

    // 关注微信公众号路径设置
    const val NOTICE_WECHAT = "pages/index/index?to="
    /**
     * Both paths end with an open parameter (to= or fromType=), so a caller must append its value,
     * for example NOTICE_WECHAT_FOLLOW_DEFAULT after NOTICE_WECHAT.
     */
    const val ADD_TEACHER_PATH = "pages/index/index?to=addClassTeacher&fromType="
    const val WE_CHAT_NOTICE_PATH = "pages/index/index?to=wechatNotice"
    const val NOTICE_WECHAT_FOLLOW_DEFAULT = "followWechat"
    private const val NOTICE_WE_CHAT_DEBUG = "&environment=test"
    private const val NOTICE_WE_CHAT_RELEASE = "&environment=release"
    /**
     * This value is appended to a notice path. For example, NOTICE_WECHAT +
     * NOTICE_WECHAT_FOLLOW_DEFAULT + this value gives
     * pages/index/index?to=followWechat&environment=test in a debug build.
     */
    val NOTICE_WECHAT_ENV = if (AppConfig.isDebug()) {
        NOTICE_WE_CHAT_DEBUG
    } else {
        NOTICE_WE_CHAT_RELEASE
    }

    // 邀请好友路径
    const val INVITE_FRIEND = "pages/help/help?"

    // 小程序原始 id
    val WX_MINI_PROGRAM_ORIGINAL_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID"

    // 飞花方 id ，开发使用，此处用于测试
    val WX_MINI_Feihuafang_ID = "YOUR_MINI_FEIHUAFANG_ID"

    // 毛豆英语小程序id
    var WX_MINI_SyraBex_PICTURE_ID = "YOUR_MINI_SYRABEX_PICTURE_ID"

    // 飞花方小程序id
    var WX_MINI_Feihuafang_PICTURE_ID = "YOUR_MINI_FEIHUAFANG_PICTURE_ID"

    // 毛豆家长小程序id
    var WX_MINI_SyraBex_JIAZHANG_ID = "YOUR_MINI_SYRABEX_JIAZHANG_ID"

    const val THIRD_SRC = 2 //第三方渠道
    const val XIAOMI_SRC = 3 // 小米
    const val HUAWEI_SRC = 6 // 华为
}
