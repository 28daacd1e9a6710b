package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group

import com.google.gson.annotations.SerializedName

/**
 * 解锁提示
 */
data class StudyGroupNotifyDto(
    @SerializedName("notifyText")
    val notifyText: String? = null
)
