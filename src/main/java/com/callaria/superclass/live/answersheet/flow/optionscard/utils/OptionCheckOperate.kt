/*
 * The timeout callback for the check handler; its default resetStatus does nothing.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.utils

interface OptionCheckOperate {
    fun resetStatus() {}
}
