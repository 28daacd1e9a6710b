package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 图书数据
 */
@JsonClass(generateAdapter = true)
data class BookData(
    // 权益码
    @Json(name = "equityNumber")
    val equityNumber: String = "",

    // 书籍id
    @Json(name = "bookId")
    val bookId: String = "",

    // 书籍名称
    @Json(name = "bookName")
    val bookName: String = "",

    // 文件摘要
    @Json(name = "overview")
    val overview: String = "",

    // 图书封面图
    @Json(name = "coverUrl")
    val coverUrl: String = "",

    // 年级集合
    @Json(name = "gradeList")
    val gradeList: List<Grade> = listOf(),

    // 年级科目集合
    @Json(name = "subjectInfo")
    val subjectInfo: SubjectInfo = SubjectInfo(),

    // 销售端
    @Json(name = "pClient")
    val pClient: Int = 0,

    // 是否显示下载进度，true显示，false不显示
    @Json(name = "showProgress")
    val showProgress: Boolean = false,

    // 下载进度
    @Json(name = "progress")
    val progress: Int = 0,

    // 新包标记图标链接
    @Json(name = "newTagLink")
    val newTagLink: String = "",

    // 跳转scheme链接
    @Json(name = "jumpScheme")
    val jumpScheme: String = "",

    // 当前权益码状态
    @Json(name = "equityCodeStatus")
    val equityCodeStatus: BookEquityCodeStatus = BookEquityCodeStatus.Default,

    // 权益码冻结信息
    @Json(name = "freezeInfo")
    val freezeInfo: FreezeInfo = FreezeInfo()
)
