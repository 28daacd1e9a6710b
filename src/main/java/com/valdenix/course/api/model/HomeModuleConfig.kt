package com.valdenix.course.api.model

import com.valdenix.cmstemplate.api.model.TofuBlockMoreData
import com.valdenix.cmstemplate.api.model.TofuBlockTableData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 页面布局公共 module 配置
 */
@JsonClass(generateAdapter = true)
data class HomeModuleConfig(
    /** 需要展示图片的控件使用的属性值 ****/
    @Json(name = "width") val width: Float = 0f,
    @Json(name = "height") val height: Float = 0f,

    /** 广告位ID */
    @Json(name = "adsenseId") val adsenseId: Int = 0,
    /** 模块标题 */
    @Json(name = "title") val title: String = "",
    /** 推荐类型 */
    @Json(name = "recommendedFlag") val recommendFlag: Int = 0,

    /** 页面展示的课程数量，如果有hasMore=true，超出pageSize的可以折叠、展开 ***/
    @Json(name = "pageSize") val pageSize: Int = 0,
    @Json(name = "firstPageSize") val firstPageSize: Int = 0,
    /** 是否有更多入口，比如更多几节已完结、查看更多课程等 ***/
    @Json(name = "hasMore") val hasMore: Boolean = false,
    /** 点击更多入口后需要跳转到的页面 ****/
    @Json(name = "jumpUrl") val jumpUrl: String = "",
    /** 课程记录热度 ***/
    @Json(name = "viewCountIcon") val viewCountIcon: String = "",
    /** 课程记录赞数 ****/
    @Json(name = "likeCountIcon") val likeCountIcon: String = "",
    /** 工具集合 */
    @Json(name = "toolList") val toolList: List<ToolData> = emptyList(),
    /** 标题左侧的小图标，可以不配置 ***/
    @Json(name = "icon") val icon: String = "",
    /** 教师卡片数据 ***/
    @Json(name = "teacherList") val teacherList: List<TeacherData> = emptyList(),
    /** 课程卡片数据 ****/
    @Json(name = "cardList") val courseList: List<CourseData> = emptyList(),
    /** 活动数据 ***/
    @Json(name = "activityList") val activityList: List<ActivityData> = emptyList(),
    @Json(name = "minePunchPic") val minePunchPic: String = "",
    @Json(name = "minePunchName") val minePunchName: String = "",
    @Json(name = "minePunchUrl") val minePunchUrl: String = "",
    /** 首页入口活动使用的业务字段 ****/
    @Json(name = "headerImageUrl") val headerImageUrl: String = "",
    @Json(name = "headerImageJumpUrl") val headerImageJumpUrl: String ="",
    @Json(name = "teenagerJumpUrl") val teenagerJumpUrl: String ="",
    @Json(name = "shareTitle") val shareTitle: String ="",

    /** 选课状态 */
    @Json(name = "selectOpen") val selectOpen: Boolean = false,

    /** 四宫格公共字段 ***/
    @Json(name = "moreJumpModuleBO") val more: TofuBlockMoreData = TofuBlockMoreData(),
    @Json(name = "tofuBlockTableList") val tableList: List<TofuBlockTableData> = emptyList(),
    /** api 接口主动调用接口url */
    @Json(name = "requestPath") val requestPath: String = ""
)
