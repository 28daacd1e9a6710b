/*
 * Turns a second count into a preview-image name, zero-padded to five digits: 42 gives "00042",
 * 123456 stays "123456", and null gives "".
 */
package com.zenberix.playback.util

import java.text.NumberFormat

/**
 * 预览图格式转换
 */
fun transformPreviewUrlName(second: Int?): String {
    second ?: return ""
    return if (second >= 10000) {
        second.toString()
    } else {
        NumberFormat.getInstance().apply {
            isGroupingUsed = false
            minimumIntegerDigits = 5
        }.format(second.toLong())
    }
}
