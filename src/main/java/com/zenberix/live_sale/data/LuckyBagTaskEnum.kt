package com.zenberix.live_sale.data

/**
 * Items store these Int values, so existing numbers must stay stable.
 */
enum class LuckyBagTaskEnum(val type: Int) {
    Care(1),//关注
    Time(2),//时长
    Send(3)//赠送特定礼物
}
