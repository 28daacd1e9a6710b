/*
 * Lucky-bag title, description and an optional list of task conditions, which may be null.
 */
package com.zenberix.live_sale.data

import java.io.Serializable

class LuckBagDetail : Serializable {
    val luckyBagTitle: String = ""
    val luckyBagDesc: String = ""
    val condition: List<LuckBagConditionItem>? = null
}
