/*
 * Maps numeric CMS page type codes to constants, each with a display name.
 */
package com.valdenix.cmstemplate.data

/**
 * Declaration order does not follow the codes, so convert by type, not by ordinal.
 */
enum class CMSPageType(val type: Int, val pageName: String) {
    UNKNOWN(0, "未知页面"),
    STUDY_PAGE(4, "学习主页"),
    STUDY_MATERIALS_PAGE(5, "学习资料页"),
    HOME_PAGE(7, "首页"),
    STUDY_RECOMMENDATION_PAGE(9, "学习精选页"),
    CONSULTANT_PAGE(101, "咨询"),
    MINE_PAGE(8, "我的"),
    FLASH_LEARN_AI_PAGE(301, "闪学AI课"),
    SUBJECT_V2_PAGE(10, "品类主页2.0"),
    SUBJECT_V2_PAGE_COURSE(22, "品类主页2.0课程卡片"),

}
