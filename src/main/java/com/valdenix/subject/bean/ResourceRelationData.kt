package com.valdenix.subject.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * 资源中心-权限绑定
 * @property bossSubjects List<Int> 老板后台科目ID
 * @property teachCloudSubjects List<Int> 教研云科目ID
 * @property contentCenterSubjects List<Int> 试题中心科目ID
 * @property teachCloudSubjectsWithName List<JiaoYanSubject> 教研云科目ID和名称
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ResourceRelationData(
    @Json(name = "bossSubjects")
    val bossSubjects: List<Int> = listOf(),
    @Json(name = "teachCloudSubjects")
    val teachCloudSubjects: List<Int> = listOf(),
    @Json(name = "contentCenterSubjects")
    val contentCenterSubjects: List<Int> = listOf(),
    @Json(name = "teachCloudSubjectsWithName")
    val teachCloudSubjectsWithName: List<JiaoYanSubject> = listOf(),
): Parcelable
