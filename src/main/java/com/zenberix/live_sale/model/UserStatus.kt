/*
 * Each status carries a Boolean value, and only Online's is true.
 */
package com.zenberix.live_sale.model

enum class UserStatus(val value: Boolean) {
    Offline(false),
    Online(true)
}
