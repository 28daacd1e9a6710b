/*
 * Lists the reasons a screenshot can fail, each carrying the message text it shows as desc.
 */
package com.callaria.superclass.live.logic

enum class ScreenshotFailType(val desc: String) {
    /**
     * 分组讨论期间不支持截图
     * */
    FLEXIBLE_NOT_SUPPORT("分组讨论期间不支持截图"),

    /**
     * 主讲老师授课状态下才能截图
     * */
    TEACHER_IS_OUT("主讲老师授课状态下才能截图"),

    /**
     * 视图不正确
     * */
    VIEW_INCORRECT("视图不正确"),

    /**
     * 截图失败，请重试
     * */
    SCREENSHOT_FAIL("截图失败，请重试")
}
