/*
 * Result of one lucky-bag draw: bag texts, a status flag, optional prize detail, button title,
 * record URL and a nullable no-win background.
 */
package com.zenberix.live_sale.data

import java.io.Serializable

class LuckDraw  : Serializable {
    val luckyBagId : String = ""
    val luckyBagTitle: String = ""
    val luckyBagDescription: String = ""
    val luckyDrawStatus : Boolean = false
    val prizeDetail : LuckDrawRecord? = null
    val buttonTitle: String = ""
    val luckyDrawRecordUrl: String = ""
    val notWinBackgroundUrl : String? = ""//未中奖背景 可能是空字符串或者null
}
