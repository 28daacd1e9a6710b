/*
 * Adds or removes a fixed prefix on a TextView's text without adding it twice.
 */
package com.baijiahulian.live.ui.utils

import android.widget.TextView

private val applyText = "已举手,"

fun changeLinkTips(tv: TextView?, removeHand: Boolean) {
    tv ?: return
    val tips = tv.text.toString()
    if (removeHand) {
        if (tips.startsWith(applyText)) {
            // The prefix holds no regex metacharacters, so replaceFirst removes only its leading
            // copy.
            tv.text = applyText.toRegex().replaceFirst(tips, "")
        }
    } else {
        if (!tips.contains(applyText)) {
            tv.text = "$applyText$tips"
        }
    }
}
