/*
 * Records analytics events for the oral-arithmetic checking page: the page view, the example and
 * detail-description buttons, the photo button, the album finish button, and the camera and album
 * permission prompts with their results. No function here takes a common map. Each one sets every
 * field explicitly from plain string arguments, or sends none at all, before calling track() with
 * one of the keys declared in this file.
 */
package com.valdenix.study2.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * Keys are grouped by screen area. Camera and album each get their own pair of keys, one for the
 * permission prompt and one for its result.
 */
const val KEY_CALCULATE_SHOW = "12303793230800896"
const val KEY_CALCULATE_DESC_CLICK = "12303796912089088"
const val KEY_CALCULATE_DESC_SHOW = "12303794981136384"

const val KEY_CALCULATE_TAKE_PHOTO_CLICK = "12303816885233664"
const val KEY_CALCULATE_DETAIL_DESC_CLICK = "12303820540110848"
const val KEY_CALCULATE_EXPERIENCE_FINISH_CLICK = "12364172981987328"

const val KEY_CALCULATE_ALBUM_FINISH_CLICK = "12602803658778624"

const val KEY_CALCULATE_CAMERA_PERMISSION_SHOW = "12598272997746688"
const val KEY_CALCULATE_CAMERA_PERMISSION_RESULT = "12598275213584384"

const val KEY_CALCULATE_ALBUM_PERMISSION_SHOW = "12598276422002688"
const val KEY_CALCULATE_ALBUM_PERMISSION_RESULT = "12598278586394624"

/**
 * 口算批改主页浏览
 */
fun trackCalculateShow(bookId: String,grade: String,subject: String){
    // All three values are passed through unchanged as strings, with no defaulting or checks done
    // here.
    Tracker.d("口算批改主页浏览")
        //业务方传教材科目信息，没教材科目传组卷中的
        .withString("book_id",bookId)
        .withString("grade",grade)
        .withString("subject",subject)
        .track(KEY_CALCULATE_SHOW)
}
/**
 * 口算拍照按钮点击
 */
fun trackCalculateTakePhotoClick(buttonState: String){
    // buttonState is sent as a string under button_state. The audio play-mode event sends its
    // button_state as an Int instead.
    Tracker.d("口算拍照按钮点击").withString("button_state",buttonState)
        .track(KEY_CALCULATE_TAKE_PHOTO_CLICK)
}

/**
 * 示例按钮点击
 */
fun trackCalculateDescClick() {
    Tracker.d("示例按钮点击")
        .track(KEY_CALCULATE_DESC_CLICK)
}

/**
 * 示例弹窗浏览
 */
fun trackCalculateDescShow() {
    Tracker.d("示例弹窗浏览")
        .track(KEY_CALCULATE_DESC_SHOW)
}

/**
 * 查看详细说明按钮点击
 */
fun trackCalculateDetailDescClick() {
    Tracker.d("查看详细说明按钮点击")
        .track(KEY_CALCULATE_DETAIL_DESC_CLICK)
}

/**
 * 体验完毕，去批改按钮点击
 */
fun trackCalculateExperienceFinishClick() {
    Tracker.d("体验完毕，去批改按钮点击")
        .track(KEY_CALCULATE_EXPERIENCE_FINISH_CLICK)
}

/**
 * 相机权限弹窗浏览
 */
fun trackCalculateCameraPermissionShow(type: String) {
    // type goes under camera_tab. The album finish event and both permission-result events use the
    // same field name, so their type values all end up under one field.
    Tracker.d("相机权限弹窗浏览")
        .withString("camera_tab", type)
        .track(KEY_CALCULATE_CAMERA_PERMISSION_SHOW)
}

/**
 * 相册完成按钮点击
 */
fun trackCalculateAlbumFinishClick(type: String) {
    // Uses the same camera_tab field as the permission events, with no result field.
    Tracker.d("相册完成按钮点击").withString("camera_tab", type)
        .track(KEY_CALCULATE_ALBUM_FINISH_CLICK)
}

/**
 * 相机权限获取结果
 */
fun trackCameraPermissionResult(result: String, type: String) {
    // The name has no Calculate prefix, but the function still uses
    // KEY_CALCULATE_CAMERA_PERMISSION_RESULT. result goes under action_result and type under
    // camera_tab.
    Tracker.d("相机权限获取结果").withString("action_result", result)
        .withString("camera_tab", type)
        .track(KEY_CALCULATE_CAMERA_PERMISSION_RESULT)
}

/**
 * 相册权限弹窗浏览
 */
fun trackAlbumPermissionShow(type: String) {
    // Has no Calculate prefix but uses KEY_CALCULATE_ALBUM_PERMISSION_SHOW. It mirrors the camera
    // prompt event, with the same camera_tab field.
    Tracker.d("相册权限弹窗浏览")
        .withString("camera_tab", type)
        .track(KEY_CALCULATE_ALBUM_PERMISSION_SHOW)
}

/**
 * 相册权限获取结果
 */
fun trackAlbumPermissionResult(result: String, type: String) {
    // Album counterpart of the camera result event: it sends the same two fields under its own
    // album result key.
    Tracker.d("相册权限获取结果").withString("action_result", result)
        .withString("camera_tab", type)
        .track(KEY_CALCULATE_ALBUM_PERMISSION_RESULT)
}
