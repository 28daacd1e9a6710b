/*
 * Pairs of text placed before and after the countdown number in LiveCountDownTipView.
 */
package com.baijiahulian.live.ui.flow.widget

enum class LiveCountDownTipType(val prefixText: String = "", val suffixText: String = "") {
    AUTO_SWITCH_CLAZZ_END("本节课已结束，", "秒后将自动进入下一个课节......"),
    CLAZZ_END_TIP("主讲课已结束，正在确认是否有课后小班，请稍等(", "s)..."),
}
