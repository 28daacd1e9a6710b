package com.callaria.superclass.router.path

/**
 * React Native 页面路由常量
 */
object ReactPagePath {
    // 学习中心 Tab
    const val STUDY_CENTER = "StudyCenter"
    
    // 课程详情（ReactNative版本）
    const val STUDY_CENTER_COURSE_DETAIL = "StudyCenterCourseDetail"
    
    // 课程列表（ReactNative版本）
    const val STUDY_CENTER_COURSE_LIST = "StudyCenterCourseList"
    
    // 课程列表隐藏页
    const val SCREEN_STUDY_COURSR_HIDDEN_LIST = "CourseHiddenList"
    
    // 学习材料音频页面
    const val STUDY_MATERIAL_AUDIO = "studyMaterialAudio"
}
