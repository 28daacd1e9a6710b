package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group

import com.google.gson.annotations.SerializedName

/**
 * 课程分组数据
 */
data class StudyGroupDto(
    /**
     * 课程分组
     */
    @SerializedName("courseHomeTabs")
    var courseHomeTabs: List<StudyGroupTabDto> = ArrayList(),

    /**
     * 解锁提示
     */
    @SerializedName("courseUnlockNotify")
    val courseUnlockNotify: List<StudyGroupNotifyDto> = ArrayList()
)
