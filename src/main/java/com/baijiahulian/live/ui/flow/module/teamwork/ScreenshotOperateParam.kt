/*
 * Holds per-key integer limits plus user and lesson ids, all empty by default.
 */
package com.baijiahulian.live.ui.flow.module.teamwork

class ScreenshotOperateParam(
    val limitMap: Map<String, Int> = emptyMap(),
    val userId: String = "",
    val lessonId: String = ""
)
