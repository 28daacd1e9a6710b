package com.valdenix.course.api.model

import com.valdenix.course.data.Moment
import com.valdenix.course.data.RecommendPoster
import com.valdenix.coursedata.api.model.Course
import com.valdenix.coursedata.api.model.RecommendCardData
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 首页数据
 *
 * @param moments 动态列表
 * @param remainingTime 抢购倒计时
 * @param activityId 活动ID
 */
@JsonClass(generateAdapter = true)
data class HomeModuleData(
    @Json(name = "adList") var adList: List<HomeAdInfo> = listOf(), //banner 广告
    @Json(name = "cardList") val cardList: List<HomeKingKongCardData> = listOf(), //顶部金刚区
    @Json(name = "porcelainList") val porcelainList: List<HomePorcelainInfo> = listOf(), //家长学校
    @Json(name = "sectionTitle") var sectionTitle: String = "", //筛选条件标题
    @Json(name = "bottomTitle") var bottomTitle: String = "", //筛选条件标题
    @Json(name = "courseList") var courseList: List<Course> = listOf(), //课程列表
    @Json(name = "hasMore") var hasMore: Boolean = false, //是否还有更多
    @Json(name = "total") val total: Int = 0,
    @Json(name = "type") val type: RequestCourseType = RequestCourseType.COURSE_TYPE_GOOD_COURSE,
    @Json(name = "courseBigCard") val courseBigCard: Course = Course(), //艾宾浩斯时钟通知课
    var append: Boolean = false,
    @Json(name = "lastId") val lastId: String = "",
    @Json(name = "lastType") val lastType: Int = -1,
    @Json(name = "recommendVOList") val recommendList: List<RecommendCardData> = listOf(),//推荐列表
    @Json(name = "materialObjectInfoList") var materialObjectList: List<MaterialItemData> = listOf(),// 备考资料

    //包含了备考数据、备考拓展数据
    @Json(name = "lastPageInfo") val lastPageInfo: Map<String, Any?> = mapOf(),
    @Json(name = "data") val prepareCourseDataInfo: PrepareCourseDataInfo = PrepareCourseDataInfo(),
    @Json(name = "teacherHallList") val teacherHallList: List<TeacherHallDataInfo> = emptyList(), //班名堂列表
    @Json(name = "adVoList") val limitedTimeOffers: List<LimitedTimeOfferData> = emptyList(), //拆页广告（限时福利）
    @Json(name = "moments") var moments: List<Moment> = emptyList(), //动态列表
    @Json(name = "recommendPosters") val recommendPosters: List<RecommendPoster> = emptyList(), //推荐海报
    @Json(name = "recommendMoments") val recommendMoments: List<Moment> = emptyList(), //推荐动态
    @Json(name = "remainingTime") val remainingTime: String = "", //抢购倒计时
    @Json(name = "moreBrilliantUrl") val moreBrilliantUrl: String = "", //更多精彩
    @Json(name = "pageType") val pageType: Int = -2, //是否走拆页 -2：老版本首页 1：拆页，精品推荐 2：拆页，常规模式
    @Json(name = "activityId") val activityId: String = "", // 所属活动的ID
    @Json(name = "newComerModule") val newPeopleModule: List<NewPeopleBaseData> = emptyList(), //新人活动相关引流数据
    @Json(name = "clockInRecordList") val clockInRecordList: List<ClockInRecordCard> = emptyList(), //要处理的打卡
    @Json(name = "circleList") val circleList: List<CircleInfo> = emptyList(), //圈子列表
    @Json(name = "record") val record: String = "", // 录播课有新课标识 1:新课，0：无新课
    @Json(name = "isTeenagerTimeLimit") val isTeenager: Boolean = false, // 是否青少年模式(限制播放时长)
    @Json(name = "isTeenagerPublishLimit") val isTeenagerPublishLimit: Boolean = false, // 是否青少年模式(限制发帖动态等)
    @Json(name = "isEdu") val eduRockGroup: Boolean = false, // 是否教育摇滚群首页
    @Json(name = "headTitleIconUrl") val eduHeadTitleIconUrl: String = "", // 头部标题图
    @Json(name = "channelList") var homePageTabList: List<HomePageTab> = emptyList(), //tab列表
    var homePageLastSelectedTabId: String = "", // 保存tab点击的id
    var isShow: Boolean = false, // 分页请求返回后是否展示
    var systemClassCurrentType: RequestCourseType = RequestCourseType.COURSE_TYPE_GOOD_COURSE // 分页请求的课程类型
)
