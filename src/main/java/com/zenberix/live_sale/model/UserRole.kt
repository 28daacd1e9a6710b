/*
 * Gives each role an Int value, counting up from 0.
 */
package com.zenberix.live_sale.model

enum class UserRole(val value: Int) {
    Stu(0),
    Teacher(1),
    Assistant(2),
    Tour(3),
}
