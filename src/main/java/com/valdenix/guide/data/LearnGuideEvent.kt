package com.valdenix.guide.data

/**
 * The Int value is set explicitly, so reordering entries does not change it.
 */
enum class LearnGuideEvent(val value: Int) {
    WELCOME_SHOW(1),//欢迎页展示
    QUESTION_SHOW(2),//问卷页展示
    RECOMMEND_SHOW(3),//推荐页展示
    ENROLL_COURSE(4)//选课
}
