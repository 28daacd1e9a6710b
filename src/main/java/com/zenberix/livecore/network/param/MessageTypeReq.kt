/*
 * Pairs each request message type string with its response type; entries given no response type
 * keep an empty resType by default.
 */
package com.zenberix.livecore.network.param

/**
 * 请求消息类型及其对应的响应类型
 */
enum class MessageTypeReq(val type: String,val resType: String = "") {
    STUDENT_LIKE_CHANGE("student_like_change_req"),
    PHOTO_LIKE_CHANGE("photo_like_change_req"),
    CAMERA_TIMELINE_REQ("camera_timeline_req","camera_timeline_res"),
    ATTENDANCE_TIMELINE_REQ("attendance_timeline_req","attendance_timeline_res"),
    QUIZ_LIST_REQ("quiz_list_req","quiz_list_res")
}
