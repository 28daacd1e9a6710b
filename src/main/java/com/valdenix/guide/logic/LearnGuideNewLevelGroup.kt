/*
 * Maps each group constant to its string group name.
 */
package com.valdenix.guide.logic

enum class LearnGuideNewLevelGroup(val groupName: String) {
    GROUP("group"),
    CONTROL("control")
}
