/*
 * Prize given by a draw: id, count held as a string, and background URL.
 */
package com.zenberix.live_sale.data

import java.io.Serializable

class LuckDrawRecord : Serializable {
    val prizeId: String = ""
    val prizeCount: String = ""
    val prizeBackGroundUrl: String = ""
}
