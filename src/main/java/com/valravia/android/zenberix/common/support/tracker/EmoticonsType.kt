package com.valravia.android.zenberix.common.support.tracker

/**
 * 打点枚举: emoticons_type, 1 系统表情 2 商城表情
 */
enum class EmoticonsType(val type: Int) {
    EMOTICONS_SYSTEM(1),
    EMOTICONS_SHOP(2)
}
