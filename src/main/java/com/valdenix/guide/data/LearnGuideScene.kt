/*
 * Each scene holds a fixed integer value, starting at 1, not 0.
 */
package com.valdenix.guide.data

/**
 * 选课指导问卷触发场景
 */
enum class LearnGuideScene(val value: Int) {
    LOGIN(1),
    COLD_START(2)
}
