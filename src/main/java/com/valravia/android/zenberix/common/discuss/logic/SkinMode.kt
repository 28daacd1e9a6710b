/*
 * Enum of the two chat skin modes, FloatChat and CoverChat.
 */
package com.valravia.android.zenberix.common.discuss.logic

enum class SkinMode {
    FloatChat,
    CoverChat,
}
