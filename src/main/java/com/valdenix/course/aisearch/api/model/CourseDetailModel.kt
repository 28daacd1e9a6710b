package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

/**
 * <pre>
 *     desc   : 课程包详情
 * </pre>
 */

@JsonClass(generateAdapter = true)
data class CourseDetailModel(
    val clazzId: String = "",
    val courseId: String = "",//课程包id
    val courseType: Int = -1,
    val courseTag: String = "",//标签描述，如：\"经典视频\"
    val coverUrl: String = "",//课程封面图
    val title: String = "",
    val priceFen: Long = 0, //价格 单位分
    val subscribeTitle: String = "",//基础版预约标题
    val aiSummarize: String = "",
    val commentList: List<StudentCommentItemModel> = listOf(),//学员评价
)
