package com.valravia.android.zenberix.common.support.tracker

/**
 * 打点枚举: coin_type, 1 选项卡
 */
enum class CoinType(val type: Int) {
    OPTION_CARD(1)
}
