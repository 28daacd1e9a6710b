/*
 * Mutable holder of five Boolean flags about a user's purchases and camp history, each false until
 * set.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.dto

class UserJoinAndMarkInfo {
    //是否购买过体验课
    var isHasExp:Boolean = false
    //是否购买过vip课程///
    var isHasVip:Boolean = false
    //是否参加过vip营///
    var isAttendCamp:Boolean = false
    //是否标记过未开营的开营小助手///
    var isOpen:Boolean = false
    //是否需要弹出问卷，弹窗///
    var isQuestion:Boolean = false
}
