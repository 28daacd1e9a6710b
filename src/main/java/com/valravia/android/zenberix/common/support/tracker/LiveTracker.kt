/*
 * Reports two automatic room-switch tracking events: one when a switch or jump happens and one for
 * its outcome. Each builds an event with Tracker.d and merges in the shared parameters of the
 * current tracker, or an empty map when TrackerManager has none. It then adds the enum codes as
 * strings and sends the event under a fixed event key.
 */
package com.valravia.android.zenberix.common.support.tracker

private const val KEY_AUTO_SWITCH_ROOM = "7257721533523968"

private const val KEY_AUTO_SWITCH_ROOM_STATUS = "10400120919320576"


/**
 * 获取所有埋点都会用到的参数。外部调用请勿使用
 */
private fun generateCommonParams(): HashMap<String, String> {
    return TrackerManager.getTracker()?.commonParams ?: hashMapOf()
}

/**
 * 自动切教室事件
 * @param switchType 切换类型，自动切换或自动跳课
 */
fun reportAutoSwitchRoom(switchType: AutoSwitchType) {
    Tracker.d("自动切教室")
        .withMap(generateCommonParams())
        .withString("course_type", switchType.type)
        .track(KEY_AUTO_SWITCH_ROOM)
}

/**
 * 自动切教室结果事件
 * @param switchType 切换类型，自动切换或自动跳课
 * @param switchStatus 是否成功
 */
fun reportAutoSwitchRoomStatus(switchType: AutoSwitchType, switchStatus: AutoSwitchStatus) {
    Tracker.d("自动切教室是否成功")
        .withMap(generateCommonParams())
        .withString("course_type", switchType.type)
        .withString("jump_type", switchStatus.status)
        .track(KEY_AUTO_SWITCH_ROOM_STATUS)
}
