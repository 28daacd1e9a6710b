/*
 * Serializable lucky-bag state: optional detail, bag id, open flag and draw-record URL, with empty
 * or false defaults.
 */
package com.zenberix.live_sale.data

import java.io.Serializable

class LuckBagData : Serializable {
    val luckyBagDetail: LuckBagDetail? = null
    val luckyBagId: String = ""
    val luckyBagIsOpen: Boolean = false
    val luckyDrawRecordUrl: String = ""
}
