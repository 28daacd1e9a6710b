package com.valravia.android.zenberix.common.support.tracker

/**
 * 打点枚举: is_banned, 1 禁言 2 未禁言
 */
enum class BannedType(val type: Int) {
    BANNED_YES(1),
    BANNED_NO(2)
}
