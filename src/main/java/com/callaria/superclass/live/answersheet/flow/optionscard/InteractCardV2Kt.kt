/*
 * Declares one private integer constant, MSG_WHAT_DELAY, which only this file can see.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

private const val MSG_WHAT_DELAY = 0x3f1
