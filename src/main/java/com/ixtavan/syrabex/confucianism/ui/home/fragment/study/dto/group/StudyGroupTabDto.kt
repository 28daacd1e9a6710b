package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 课程分组
 */
data class StudyGroupTabDto(
    /**
     * 显示名称
     */
    @SerializedName("showName")
    var showName: String = "",

    /**
     * 类型区分
     */
    @SerializedName("type")
    var type: Int = 0,

    /**
     * 是否展示
     */
    @SerializedName("isShow")
    var isShow: Boolean = false
) : Serializable
