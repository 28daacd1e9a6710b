package com.callaria.superclass.hybrid.util

/**
 * 分享微信类型
 *
 * @param [type] 0 好友对话 1 朋友圈
 */
enum class ShareWXType(val type: Int) {
    /**
     * Matched as strings against the "type" field of the share JSON.
     */
    FRIEND(0),
    PYQ(1)
}
