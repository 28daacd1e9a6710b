/*
 * Kinds of automatic room switch, with their tracking string codes; NONE carries "-1".
 */
package com.valravia.android.zenberix.common.support.tracker

/**
 * 打点枚举
 */

enum class AutoSwitchType(val type : String) {
    AUTO_SWITCH("1"),
    AUTO_JUMP("2"),
    NONE("-1"),
}
