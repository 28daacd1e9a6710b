/*
 * Turns a 1-based option number into its capital letter: 1 gives "A", 26 gives "Z", and anything
 * else gives an empty string.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.utils

object Number2Letter {
    // number从1开始
    fun numberToLetter(number: Int): String {
        return if (number in 1..26) {
            ('A' + number - 1).toString()
        } else {
            ""
        }
    }
}
