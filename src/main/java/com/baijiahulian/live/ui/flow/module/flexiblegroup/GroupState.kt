/*
 * Group discussion states, each pairing a numeric code from 1 to 5 with a Chinese message string.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup

enum class GroupState(val state: Int, val message: String) {
    ENTER_GROUP_START(1, "老师已开启小组讨论，即将进入..."),
    ENTER_GROUP_WAITING(2, "正在排队进入，请稍等片刻..."),
    ENTER_GROUP_FAIL(3, "进入失败，请点击重试"),
    GROUP_IS_LIVING(4, "分组讨论进行中，即将进入..."),
    GROUP_END(5, "主讲老师已结束分组讨论，你将在60s后自动返回大教室")
}
