package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group

/**
 * 课程分组更新
 */
data class StudyGroupUpdateDto(
    /**
     * 课程分组
     */
    val courseHomeTabs: List<StudyGroupTabDto>,
    /**
     * 解锁提示
     */
    val courseUnlockNotify: List<StudyGroupNotifyDto>,
    /**
     * 是否更新了分类
     */
    val needUpdateTab:Boolean,

    )
