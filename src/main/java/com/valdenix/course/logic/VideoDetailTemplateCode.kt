/*
 * Lists the page's module kinds, each paired with the string code that identifies it.
 */
package com.valdenix.course.logic

internal enum class VideoDetailTemplateCode(val code:String) {
    VIDEO("pageVideo"), //视频、图片、文档
    SERVICE("pageService"), // 基本信息、老师、服务
    MASTER_TEACHER("masterTeacher"), // 名师团队
    PRODUCT_DETAIL("detailFiles"), //课节详情
    CHAPTER("chapter"), //章节列表
    FOOTER("footer")
}
