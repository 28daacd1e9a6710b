/*
 * Reports three scheme-launch events: the login page shown because a scheme needs login, the login
 * that then succeeds, and a scheme with no target page. The two login events carry the same source
 * and type fields.
 */
package com.callaria.superclass.statistic

import android.net.Uri
import com.callaria.superclass.base.statistical.Tracker

/**
 * scheme唤起登录页面曝光
 */
const val KEY_SCHEME_NEED_LOGIN = "12579620058523648"

fun trackSchemeNeedLogin(
    source: String?,
    type: String?
) {
    Tracker.d("scheme唤起登录页面曝光")
        .withString("loginpage_source", source)
        .withString("type", type)
        .track(KEY_SCHEME_NEED_LOGIN)
}

/**
 * scheme唤起登录成功事件
 */
const val KEY_SCHEME_NEED_LOGIN_LOGIN_SUCCESS = "12579623046440960"

fun trackSchemeNeedLoginLoginSuccess(
    source: String?,
    type: String?
) {
    Tracker.d("scheme唤起登录成功事件")
        .withString("loginpage_source", source)
        .withString("type", type)
        .track(KEY_SCHEME_NEED_LOGIN_LOGIN_SUCCESS)
}

/**
 * scheme跳转无指定页面
 */
const val KEY_SCHEME_NONE_TARGET = "11816907840514048"

fun trackSchemeNoneTarget(scheme: Uri) {
    // A missing page_source parameter is sent as an empty string; an opaque URI makes
    // getQueryParameter throw.
    Tracker.d("scheme跳转无指定页面")
        .withString("jumpurl", scheme.toString())
        .withString("page_source", scheme.getQueryParameter("page_source") ?: "")
        .track(KEY_SCHEME_NONE_TARGET)
}
