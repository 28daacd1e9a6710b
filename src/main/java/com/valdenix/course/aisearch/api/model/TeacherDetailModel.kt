package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

/**
 * 老师详情模型
 * @property teacherNumber 老师编号
 * @property teacherEmailPrefix 老师邮箱前缀
 * @property avatarUrl 头像地址
 * @property name 老师姓名
 * @property followNumber 关注人数
 * @property followNumDisplay 关注人数展示文本
 * @property exMsg 额外信息
 * @property followBtnDisplay 关注按钮展示文本
 * @property followed 是否已关注
 * @property aiMDContent AI MD 内容
 * @property jumpUrl 跳转地址
 * @property commentList 学生评论列表
 * @property teacherTagList 老师标签列表
 * @property teacherCourseList 老师课程列表
 */
@JsonClass(generateAdapter = true)
data class TeacherDetailModel(
    val teacherNumber: String = "",
    val teacherEmailPrefix: String = "",
    val avatarUrl: String = "",
    val name: String = "",
    val followNumber: Long = 0L,
    val followNumDisplay: String = "",
    val exMsg: String = "",
    val followBtnDisplay: String = "",
    var followed: Boolean = false,
    val aiMDContent: String = "",
    val jumpUrl: String = "",
    val commentList: List<StudentCommentItemModel> = listOf(),
    val teacherTagList: List<String> = listOf(),
    val teacherCourseList: List<TeacherCourseItemModel> = listOf()
)
