/*
 * Names the two arms of the fast cold-start test: experiment and control.
 */
package com.valdenix.guide.logic

/**
 * 快速冷启动测试进入的是哪组，group代表实验派，control代表对照
 */
enum class ColdStart(val groupName: String) {
    GROUP("group"),
    CONTROL("control")
}
