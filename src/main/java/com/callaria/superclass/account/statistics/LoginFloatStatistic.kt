/*
 * Sends analytics events for the bottom login float, the login page and page dwell time. Each
 * login event adds a page name and page id derived from TabEvent.currentTabFlag at the moment it
 * is called, then sends the event under a fixed event id through track. Because the tab is read at
 * call time, the values reflect whichever tab flag is current when the event fires.
 */
package com.callaria.superclass.account.statistics

import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.router.event.TabEvent

/**
 * Maps the four known tab flags to display names; any other flag reports "other".
 */
private fun getPageName() =
    when (TabEvent.currentTabFlag) {
        "home_page" -> "首页"
        "exercise" -> "练习"
        "discovery" -> "发现"
        "learn" -> "学习"
        else -> "other"
    }

/**
 * "exercise" and "learn" share one page id, so only the page field separates those tabs; unknown
 * flags also report "other" here.
 */
private fun getPageId() =
    when (TabEvent.currentTabFlag) {
        "home_page" -> "5311152778602496"
        "exercise", "learn" -> "5350426080077824"
        "discovery" -> "6414688921610240"
        else -> "other"
    }

// 吸底登录浮窗曝光
fun loginFloatShow() {
    Tracker.d("吸底登录浮窗曝光")
        .withString("page", getPageName())
        .withString("page_id", getPageId())
        .track("10796890689464320")
}

// 吸底登录浮窗点击
fun loginFloatButtonClick() {
    Tracker.d("吸底登录浮窗点击")
        .withString("page", getPageName())
        .withString("page_id", getPageId())
        .track("10796897287104512")
}

// 登录页面吊起
fun loginPageShow(firstLogin: String) {
    // loginpage_source is read from AccountReportHelper when this runs, so callers set it first;
    // LoginFloatView stores "bottom_login" before starting login.
    Tracker.d("登录页面吊起")
        .withString("page", getPageName())
        .withString("page_id", getPageId())
        .withString("loginpage_source",
            AccountReportHelper.loginPageSource)
        .withString("first_login", firstLogin)
        .track("9410608189237248")
}

// 登录成功
fun loginPageSuccess(loginMethod: String, firstLogin: Boolean) {
    // firstLogin is a Boolean here but a String in loginPageShow; toString sends "true" or
    // "false".
    Tracker.d("登录成功")
        .withString("page", getPageName())
        .withString("page_id", getPageId())
        .withString("loginpage_source",
            AccountReportHelper.loginPageSource)
        .withString("login_method", loginMethod)
        .withString("first_login", firstLogin.toString())
        .track("9425472161343488")
}

// 页面停留时长
fun trackPageDuration(
    duration: String,
    page: String,
) {
    // The caller supplies page, and no page_id is added, unlike the events above.
    Tracker.d("页面停留时长")
        .withString("page", page)
        .withString("duration", duration)
        .track("15316296222009344")
}
