/*
 * Pairs pop-up dialog text with bottom prompt text, both empty by default.
 */
package com.valdenix.guide.data

data class FrameTitle(
    val popDialog: String = "",//""	弹框文案
    val bottomDialog: String = "",//""	底部提示文案
)
