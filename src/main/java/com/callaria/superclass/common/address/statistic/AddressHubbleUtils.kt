/*
 * Sends analytics events for the address selection flow through UploadHubble. Each Context
 * extension chains put calls for page_id, the current subject id as channel_id and a title from
 * pageTitle. It then adds its own fields and commits with one event constant, handing the
 * receiving Context to commitClick. pageTitle resolves only three page ids and leaves the title
 * empty for any other. selectFinish also reports whether the user is signed in.
 */
package com.callaria.superclass.common.address.statistic

import android.content.Context
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.util.UploadHubble

/**
 * Page constants are meant to be passed in as pageId, and event constants go to commitClick;
 * HOME_PAGE is the only page constant that pageTitle recognises.
 */
const val LEARN_STAGE_PAGE = "7732625215547392"

//选择城市浮层弹窗
const val ADDRESS_PAGE = "5661203436627968"

//首页
const val HOME_PAGE = "5311152778602496"

//资料提交页
const val MATERIAL_PAGE = "5661191560521728"

const val PRACTICE_PAGE = "9477430371379200"

const val LEARN_GUIDE_PAGE = "8804647932946432"

//页面曝光
const val ADDRESS_SHOW = "7037619415902208"

const val AUTO_PERMISSION_CLICK = "9558066302314496"

const val AUTO_CLICK_BUTTON = "9153796231161856"

//选择城市
const val SELECT_CITY = "7037638583019520"

//选择省份
const val SELECT_PROVINCE = "7037637277149184"

//地址选择完成
const val SELECT_AREA_SUCCESS = "7037643740309504"

/**
 * get page title by page_id
 */
private fun pageTitle(pageId: String): String {
    var pageTitle = ""
    // Any id not matched here, such as ADDRESS_PAGE or MATERIAL_PAGE, keeps the empty default, so
    // the event is still sent but with a blank page field.
    when(pageId) {
        HOME_PAGE -> pageTitle = "首页"
        "7732637955549184" -> pageTitle = "引导流程-地址选择"
        "7732646624913408" -> pageTitle = "选择学习阶段弹窗"
    }
    return pageTitle
}

/**
 * 地址浮层曝光
 */
fun Context.addressShow(pageId: String) {
    UploadHubble.getInstance()
        .put("page_id", pageId)
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("page", pageTitle(pageId))
        .commitClick(this, ADDRESS_SHOW)
}

/**
 * 自动拉起浮层弹窗
 */
fun Context.autoButtonClick(pageId: String) {
    UploadHubble.getInstance()
        .put("page_id", pageId)
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("page", pageTitle(pageId))
        .commitClick(this, AUTO_CLICK_BUTTON)
}

/**
 * eventResult is recorded unchanged under event_result, alongside the same page fields as the
 * other events.
 */
fun Context.permissionClick(pageId: String, eventResult: String) {
    UploadHubble.getInstance()
        .put("page_id", pageId)
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("page", pageTitle(pageId))
        .put("event_result", eventResult)
        .commitClick(this, AUTO_PERMISSION_CLICK)
}

fun Context.selectCity(cityId: Int, pageId: String) {
    // Integer ids are stored as their decimal text, so a cityId of 12 is sent as "12".
    UploadHubble.getInstance()
        .put("page_id", pageId)
        .put("city_id", cityId.toString())
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("page", pageTitle(pageId))
        .commitClick(this, SELECT_CITY)
}
fun Context.selectProvince(provinceId: Int, pageId: String) {
    UploadHubble.getInstance()
        .put("page_id", pageId)
        .put("province_id", provinceId.toString())
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("page", pageTitle(pageId))
        .commitClick(this, SELECT_PROVINCE)
}
fun Context.selectFinish(cityId: Int, provinceId: Int, pageId: String) {
    // Sign-in state is read at the moment of the call and sent as one of two fixed status strings.
    val status = if (SignInUser.getInstance().isSignIn) {
        "已登录"
    } else {
        "未登录"
    }
    UploadHubble.getInstance()
        .put("status", status)
        .put("page_id", pageId)
        .put("city_id", cityId.toString())
        .put("province_id", provinceId.toString())
        .put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .put("page", pageTitle(pageId))
        .commitClick(this, SELECT_AREA_SUCCESS)
}
