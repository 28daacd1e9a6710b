/*
 * Formats fen as yuan with two decimals: 1999 becomes "19.99".
 */
package com.callaria.superclass.order.cart.util

object PriceUtil {

    /**
     * 价格是单位为分的 代表100分=1元
     */
    @JvmStatic
    fun getFormatPrice(price: Int): String {
        return String.format("%.2f", price / 100.0f)
    }
}
