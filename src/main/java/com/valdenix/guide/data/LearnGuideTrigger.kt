/*
 * Has LearnGuideScene's two entries plus WARM_START, each labelled with Chinese text rather than a
 * number.
 */
package com.valdenix.guide.data

/**
 * 选课指导问卷触发场景
 */
enum class LearnGuideTrigger(val source: String) {

    LOGIN("首次启动/切换账号"),

    COLD_START("冷启动"),

    WARM_START("热启动");
}
