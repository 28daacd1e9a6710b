package com.valdenix.tab.data

/**
 * fileName, not the constant name, is the string each skin item is known by, so constants can be
 * renamed freely but editing a fileName changes which item is meant.
 */
enum class HomeSkinEnum(val fileName: String) {
    HomeHeadBg("home_head_bg"),//头部区域
    HomeHeadBgFeedNew("home_head_bg_feed_new"),//极速通过没有背景图
    HomeHeadLeftIcon("home_head_left_icon"),//左侧icon
    SkinJson("skin"),//皮肤配置
    AreaIcon("area_icon"), //省份
    HeadTabIcon("head_tab_icon"), //头部bar icon
    CustomerServiceIcon("customer_service_icon"),//客服 icon
    SubjectButtonIcon("subject_button_icon"),//头部按钮icon
    /**
     * Each tab uses three entries sharing one name stem, e.g. home_page_ followed by normal,
     * selected or animation; the tabs below follow the same pattern.
     */
    NewHomeFragmentNormal("home_page_normal"), //普通态 首页
    NewHomeFragmentSelected("home_page_selected"), //选中 首页
    NewHomeFragmentAnimation("home_page_animation"), // 拦截器动画 首页
    StudyFragmentNormal("learn_normal"),//普通态 学习
    StudyFragmentSelected("learn_selected"),//选中 学习
    StudyFragmentAnimation("learn_animation"), // 拦截器动画 学习
    StudyCenterNormal("study_center_normal"),//普通态 学习中心
    StudyCenterSelected("study_center_selected"),//选中 学习中心
    StudyCenterAnimation("study_center_animation"), // 拦截器动画 学习中心
    DiscoveryFragmentNormal("discovery_normal"),//普通态 发现
    DiscoveryFragmentSelected("discovery_selected"),//选中 发现
    DiscoveryFragmentAnimation("discovery_animation"), // 拦截器动画
    MessageFragmentNormal("message_normal"), //普通态 消息
    MessageFragmentSelected("message_selected"), //选中
    MessageFragmentAnimation("message_animation"), // 拦截器动画 消息
    MineNormal("mine_normal"), // 普通态 我的
    MineSelected("mine_selected"), // 选中 我的
    MineAnimation("mine_animation"), // 拦截器动画
    //旧版首页
    ExerciseNormal("exercise_normal"), // 普通 题库
    ExerciseSelected("exercise_selected"), // 选中 题库
    ExerciseAnimation("exercise_animation"), // 拦截器动画 题库
    ConsultNormal("consult_normal"),// 普通 快问
    ConsultSelected("consult_selected"),//选中 快问
    ConsultAnimation("consult_animation"),// 拦截器动画 快问
    PassExamNormal("pass_exam_normal"),// 普通 极速过
    PassExamSelected("pass_exam_selected"),// 选中 极速过
    PassExamAnimation("pass_exam_animation"),// 拦截器动画 极速过
    MonoHomeNormal("mono_home_normal"),//普通 一体化包首页
    MonoHomeSelected("mono_home_selected"),//选中 一体化包首页
    MonoHomeAnimation("mono_home_animation"),//拦截器动画 一体化包首页
}
