/*
 * A two-valued tag that marks an item as inserted or removed.
 */
package com.zenberix.live_sale.model

enum class ActionType {
    Insert,
    Remove
}
