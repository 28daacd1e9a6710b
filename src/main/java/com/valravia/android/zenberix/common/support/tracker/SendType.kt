package com.valravia.android.zenberix.common.support.tracker

/**
 * 打点枚举: send_type, 1 界面发送 2 系统发送
 */
enum class SendType(val type: Int) {
    SEND_UI(1),
    SEND_SYSTEM(2)
}
