/*
 * Serializable rules that decide whether an avatar change is allowed outright, allowed after
 * confirmation, or refused with a message.
 */
package com.callaria.superclass.user.data

import java.io.Serializable

class UserIconData : Serializable {
    /**
     * true：直接允许修改头像，false：根据 limitFlag 弹窗
     */
    var originalSwitch = true

    /**
     * 是否限制修改，true：禁止修改，false：确认后允许修改
     */
    var limitFlag = true

    /**
     * 强提醒弹窗文案
     */
    var universalTips: String? = ""

    /**
     * 禁止弹窗文案
     */
    var limitTips: String? = ""
}
