/*
 * Maps one course card's JSON into a Kotlin value through a Moshi-generated adapter, with each key
 * named in an @Json annotation and a default for every field. Missing keys take those defaults, so
 * parsed objects have no null fields. The two top-level constants give numeric values for the
 * courseFrom field, and the first of them is its default. Most fields are read-only, but a few are
 * var so callers can change them after parsing. The class body adds one derived flag on top of the
 * parsed fields.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Default for Course.courseFrom, so a card whose JSON has no courseFrom key gets 1.
 */
const val COURSE_FROM_COURSE_SETTING = 1 // 课程设置
/**
 * A second courseFrom value, kept distinct from the course-setting value above so the two can be
 * told apart by an equality check.
 */
const val COURSE_FROM_ACTIVITY_AD = 2 // 活动跳转

@JsonClass(generateAdapter = true)
data class Course constructor(
    @Json(name = "courseId") val courseId: String = "",
    @Json(name = "clazzId") val clazzId: String = "",
    //0智能直播课，1视频课，参考productType字段
    @Json(name = "courseType") val courseType: Int = 0,
    @Json(name = "courseTypeDesc") val courseTypeDesc: String = "",
    @Json(name = "introduction") val introduction: String = "",
    @Json(name = "coverUrl") val coverUrl: String = "",
    @Json(name = "title") val courseTitle: String = "",
    @Json(name = "htmlTitle") val htmlTitle: String = "",
    //原价
    @Json(name = "origPrice") val origPrice: Int = 0,
    //正价
    @Json(name = "price") val price: Int = 0,
    //促销价格
    @Json(name = "promotionPrice") val promotionPrice: Int = 0,
    //促销标题
    @Json(name = "promotionTitle") val promotionTitle: String = "",
    //是否已购买
    @Json(name = "isBought") val isBought: Boolean = false,
    //课程难度，0-初级，1-中级，2-高级
    @Json(name = "difficultyLevel") val difficultyLevel: Int = 0,
    @Json(name = "inClazz") val inClazz: Boolean = false,
    //讲课老师文字描述信息
    @Json(name = "lectureDesc") val lectureDesc: String = "",
    //老师名称
    @Json(name = "teacherNameList") val teacherNameList: List<String> = emptyList(),
    //跳转onClick使用
    @Json(name = "actionSource") val actionSource: ActionSource = ActionSource(),
    //授课老师列表
    @Json(name = "lecturerTeacherList") val lecturerTeacherList: List<CourseTeacher> = emptyList(),
    //原价文案flag列表，目前是tip，加上不完全列表：[推荐、烧脑]
    @Json(name = "tipList") val tipList: List<String> = emptyList(),
    //学科id
    @Json(name = "subject") val subjectId: Long = 0,
    //完整科目名称
    @Json(name = "subjectFullName") val subjectFullName: String = "",
    //标题学科
    @Json(name = "titleSubject") val subjectTitle: String = "",
    //科目icon
    @Json(name = "subjectPicUrl") val subjectPicUrl: String = "",
    //是否有次级列表
    @Json(name = "hasSubList") val hasSubList: Boolean = false,
    // 长按弹窗出现关联课标签类别，1 可以有1 2 可以有2
    @Json(name = "jumpType") val jumpType: Int = 0,
    @Json(name = "jumpUrl") val jumpUrl: String = "",
    // 新卡片信息
    // 卡片背景描述--活动文案，如[周末加量]【小一语文通适A版】流畅阅读的方法策略系统学习类文章
    @Json(name = "enrolInfo") val enrolInfo: String = "",
    //卡片原价，展示时值为空时，整块隐藏
    @Json(name = "origPriceDisplay") val origPriceDisplay: String = "",
    //显示原价时原价，biz使用于商品支付使用同一份数据时
    @Json(name = "origPriceFen") val origPriceFen: Int = 0,
    //卡片正价->活动价
    @Json(name = "priceDisplay") val priceDisplay: String = "",
    //卡片正价->描述，如：共8讲,周末加量
    @Json(name = "priceDesc") val priceDesc: String = "",
    //卡片正价->销售信息/学习人数等，如：免费试听/已6000人报名，价格文本下面，优先级降低
    @Json(name = "soldDescription") val soldDescription: String = "",
    //卡片正价->左上角Flag颜色,0:#C8372F,1:#FF7500,2:#14C4BC
    @Json(name = "tagColorType") val tagColorType: Int = 2,
    @Json(name = "courseVideoList") var courseVideoList: List<CourseVideoData> = emptyList(),
    //卡片跳转类型(1：跳详情，0：跳转外链)
    @Json(name = "cardJumpType") val cardJumpType: Int = 0,
    //卡片右下角title标签
    @Json(name = "courseTag") val courseTag: String = "",
    //正价
    @Json(name = "priceFen") val priceFen: Int = 0,
    //促销活动价格
    @Json(name = "promotionPriceDisplay") val promotionPriceDisplay: String = "",
    //促销活动价格
    @Json(name = "promotionPriceFen") val promotionPriceFen: Int = 0,
    //课程预约状态,0可预约，1已预约
    @Json(name = "subscribeStatus") var subscribeStatus: Int = 0,
    //提交预约的课程名称
    @Json(name = "subscribeTitle") var subscribeTitle: String = "",
    //看视频按钮名称
    @Json(name = "videoButtonTitle") var videoButtonTitle: String = "",
    // 0：浅润直播课，2：浅润视频课，3：听力直播课，4：听力视频课
    @Json(name = "productType") val productType: Int = -1,
    //如果是直播课-视频id:[实际是liveId]
    @Json(name = "liveId") val liveId: String = "",
    //1无视频  2有视频,为1时点击一律不让点开视频 (录播版视频课接口typeVideo字段）
    @Json(name = "videoType") val videoType: Int = 0,
    //关联课类型 -1无关联课,0新课，1体验课
    @Json(name = "bindType") val bindType: Int = -1,
    @Json(name = "url") val url: String = "",
    //前端类型，默认为0（其他），1为首页，2为商城，3为详情页，4为预约页关联课
    @Json(name = "courseFrom") val courseFrom: Int = COURSE_FROM_COURSE_SETTING,
    // 广告
    @Json(name = "adData") val adData: CourseAdData = CourseAdData(),
    //讲次
    @Json(name = "lectureList") val lessonData: MutableList<Lecture> = ArrayList(),
    //上课时间
    @Json(name = "livingTime") val livingTime: String = "",
    //课程预约信息
    @Json(name = "subscribedInfo") val subscribedInfo: SubscribedInfo = SubscribedInfo(),
    //marketCardType=5短视频课程才返回这个字段
    @Json(name = "shortVideoSource") val shortVideoSource: Source = Source(),
    //卡片样式：阅读卡的一个样式，P01、P02、P03等
    @Json(name = "source") val source: String = "",
    // 首页处于免费状态
    @Json(name = "freeDefaultStatus") val freeDefaultStatus: Boolean = false,
    @Json(name = "is") val ish: String = "",
    // 0表示商城，1表示首页
    @Json(name = "recommendType") val recommendType: String = "",
    //卡片按钮样式，0文字按钮
    @Json(name = "cardButtonStyle") val cardButtonStyle: Int = 0,
    // 默认由cardButtonStyle是否为1决定
    val isSmallButtonStyle: Boolean = cardButtonStyle == 1,
    val relevanceSkuFlag: Boolean = false,
    //新增教材课推荐
    @Json(name = "relevanceInfo") var relevanceInfo: RelevanceInfo = RelevanceInfo(),
    //老师描述，优先级高于teacherName
    @Json(name = "teacherDesc") var teacherDesc: String = "",
    //报名人数按钮文案,为空或者不返回则显示默认文字
    @Json(name = "enrollmentDesc") var enrollmentDesc: String = "",
    //老师(多个用中文逗号分隔)
    @Json(name = "teacherName") var teacherName: String = "",
    //更新端广告卡片
    @Json(name = "newAdCard") var newAdCard: Boolean = false,
    //adCard标题下面文案
    @Json(name = "subTitle") var subTitle: String = "",
    //会返回计时信息等, 用于counter
    @Json(name = "clazzStartTip") var clazzStartTip: String = "",
    //老卡不响应点击后的单独请求逻辑数据（如:cardJumpType=26 类型卡片-VIP卡讲点）
    @Json(name = "forceUrl") var forceUrl: Boolean = false
) {
    // Computed on every read from cardJumpType rather than stored. For example, cardJumpType 1
    // gives true, and the default of 0 gives false. Because it is declared in the body and not in
    // the constructor, the data-class equals, hashCode and copy ignore it.
    val isVideoCard: Boolean
        get() = cardJumpType == 1
}
