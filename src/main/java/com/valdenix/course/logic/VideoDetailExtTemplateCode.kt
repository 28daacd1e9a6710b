/*
 * Lists the two video detail extension template kinds, each paired with its string code.
 */
package com.valdenix.course.logic

enum class VideoDetailExtTemplateCode(val code: String) {
    TOP_BAR("topBar"),
    BOTTOM_BAR("bottomBar")
}
