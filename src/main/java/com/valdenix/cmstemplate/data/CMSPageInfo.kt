package com.valdenix.cmstemplate.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Desc 页面配置信息
 */
@Parcelize
data class CMSPageInfo(
    val pageType: Int,//拉取cms数据的页面类型，每个页面预留一个类型
    val subjects: List<CMSSubject>,//科目列表
    val extraMap: Map<String, String?> = mapOf()
) : Parcelable {
    /**
     * 页面包含地区id
     */
    val examAreaId: Long
        get() = subjects.firstOrNull()?.examAreaId ?: 0L

    /**
     * 默认科目id
     */
    val subjectId: Long
        get() = subjects.firstOrNull()?.subjectId ?: 0L
}
