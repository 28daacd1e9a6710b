/*
 * Lists the CMS template kinds and pairs each one with a string code and an int id. Neither
 * declaration order nor ordinal follows the ids, and ids 33 and 34 are unused. Code lookups cannot
 * assume one entry per code.
 */
package com.valdenix.cmstemplate.api.model

enum class CMSTemplateCode(val code: String, val id: Int) {
    AD_BANNER("ad_banner", 1),
    KING_KONG("ad_transformers", 2),
    AD_CAPSULE("ad_capsule", 3),
    AD_TOFU("ad_beancurd_cube", 4),
    AD_LIVE("ad_live", 5),
    CLAZZ_OPEN("clazz_open", 6),
    CLAZZ_RECOMMEND("clazz_recommend", 7),
    EXAM_REMINDER("exam_reminder", 8),
    TILE("question_bank", 9),
    INFORMATION("information", 10),
    STUDY_MATERIALS_PDF("study_materials_pdf", 11),
    STUDY_MATERIALS_AUDIO("study_materials_audio", 12),
    STUDY_MATERIALS_VIDEO("study_materials_video", 13),
    SPECIAL_EXERCISES("special_exercises", 14),
    TOFU_BLOCK("tofu_block", 15),
    HOR_SCROLL("roll_block", 16),
    MOCK_EXAM("mock_exam", 17),
    EXERCISE_TOPIC("question_bank_v2", 18),
    PSYCHOLOGY_TEST("psychology_test", 19),
    TREASURE_TOOL("treasure_tool", 20),
    REAL_EXAM("real_exam", 21),
    OPUS_LIST("opus_slide", 22),
    INFO_CARD("information_card", 23),
    CONSULTANT_LIST("consultant_list", 24),
    RECOMMEND_LIST("recommend_list", 25),
    BOOK("book", 26),
    MINE_CHIP("mine_chip", 27),
    MINE_MENU_CORE("mine_menu_core", 28),
    MINE_MENU_REGULAR("mine_menu_regular", 29),
    MINE_NPS("nps", 30),
    PASS_EXAM("pass_exam", 31),
    CMS_FOOTER("cms_footer", 32),

    /**
     * 福流课程表
     */
    FLASH_LEARN_RECOMMEND_COURSES("flash_learn_recommend_courses", 35),
    /**
     * This entry has id 40 but is declared before ids 36 to 39.
     */
    FLASH_LEARN_RECOMMEND_COURSES_EMPTY("flash_learn_recommend_courses_empty", 40),
    FLASH_LEARN_CLAZZ_BASE("flash_learn_clazz_base", 36),
    FLASH_LEARN_CLAZZ_LIST("flash_learn_clazz_lesson_list", 37),
    /**
     * FLASH_LEARN_HOME_PAGE_COMMON_TITLE and FLASH_LEARN_LOAD_MORE share the same code, so only
     * their ids, 38 and 39, tell them apart.
     */
    FLASH_LEARN_HOME_PAGE_COMMON_TITLE("", 38),
    FLASH_LEARN_LOAD_MORE("", 39),

    FLASH_LEARN_AD_BANNER("flash_learn_ad_banner", 41),

    /**
     * 科目页
     */
    SUBJECT_V2_COURSE_MODULE("subject_course_list", 42),
    SUBJECT_V2_TEACHER_MODULE("subject_teacher_list", 43),


    /**
     * Id 145 lies far outside the 1 to 50 range that every other entry uses.
     */
    HOR_AD_SCROLL("ad_slider", 145)/*广告滚动*/,

    /**
     * 福流学
     */
    FLASH_LEARN_HOME_DATA("flash_learn_home_data", 44),
    /**
     * This entry has the same code as FLASH_LEARN_HOME_DATA, so the two differ only in id, 44
     * versus 45.
     */
    FLASH_LEARN_HOME_DATA_NO_LIST("flash_learn_home_data", 45),
    FLASH_LEARN_ACTIVITY_BANNER("flash_learn_activity_banner", 46),
    FLASH_LEARN_HOME_OUTLINE_DATA("flash_learn_home_outline_data", 47),
    FLASH_LEARN_RECOMMEND_OUTLINE_COURSES("flash_learn_recommend_outline_courses", 48),
    SUBJECT_V2_CONSULT_CARD("consult_card", 49),
    SUBJECT_V2_FOOTER("subject_v2_footer", 50)
}
