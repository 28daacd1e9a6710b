/*
 * Reports home-page analytics events. Each public function builds a String-keyed parameter map and
 * passes it, with a fixed or caller-supplied event id, to commitBrowse or commitClick; a few send
 * through the Tracker builder or HubbleStatisticsUtils instead. Most maps start as a copy of the
 * lazily built homePageCommonParams (page and page_id) and then add channel, grade, course, ad or
 * task fields. A few build their map from scratch, with page defaults the caller can override.
 * Values such as the current subject, localGradeId and localCityId are read when each function is
 * called. The only shared mutable state is materialSource: materialObjectShow sets it and the
 * material item events read it later, so the module exposure has to be sent first.
 */
package com.valdenix.course.statistic

import android.util.Log
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.MaterialItemData
import com.valdenix.course.api.model.TaskBurialPointInfo
import com.valdenix.course.api.model.TeacherHallDataInfo
import com.valdenix.coursecard.data.PublicCourseStatus
import com.valdenix.coursecard.statistics.commitBrowse
import com.valdenix.coursecard.statistics.commitClick
import com.valdenix.coursecard.statistics.eventPublicBannerButtonClick
import com.valdenix.coursedata.api.model.COURSE_FROM_ACTIVITY_AD
import com.valdenix.coursedata.api.model.COURSE_FROM_COURSE_SETTING
import com.valdenix.coursedata.api.model.Course
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.bean.Subject
import com.callaria.superclass.ad.api.model.AdData
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.account.localCityId
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.callaria.superclass.utils.feed.userNewHomeList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.Lazy
import kotlin.collections.toMutableMap

/**
 * Shared keys and values for the parameter maps below. VALUE_FIRST_PAGE and VALUE_PAGE_ID form the
 * page pair used by homePageCommonParams and by the page/pageId defaults, and VALUE_PAGE_ID is
 * also the event id in eventHomePageShow.
 */
const val KEY_CHANNEL_ID = "channel_id"
const val VALUE_PAGE_ID_FIRST = "7732649385420800"
const val VALUE_FIRST_PAGE = "首页"
const val VALUE_FIRST_OPEN_PAGE = "首次启动"
const val VALUE_PAGE_ID = "5311152778602496"
const val KEY_PAGE = "page"
const val KEY_PAGE_ID = "page_id"
const val KEY_TAB_FLAG = "tab_flag"
const val KEY_SOURCE = "source"

//首页模块页面
const val HUBBLE_ID_PREPARE_COURSE_MODULE_SHOW = "12099697797654528" //首页：备课模块曝光
const val HUBBLE_ID_PREPARE_COURSE_MODULE_MORE_CLICK = "12099706224470016" //首页：备课模块-更多点击
const val HUBBLE_ID_PREPARE_COURSE_MODULE_CALENDAR_TAB_SHOW = "12099715752028160" //首页：备课模块-日历tab切换
const val HUBBLE_ID_PREPARE_COURSE_MODULE_CALENDAR_TAB_SCROLL_IDLE = "12099722025854976" //首页：备课模块-日历下滑静止（松手）
const val HUBBLE_ID_PREPARE_COURSE_MODULE_FIRST_COURSE_TIP_CLICK = "12099746910201856" //首页：备课模块-首次引导-任务点击
const val HUBBLE_ID_PREPARE_COURSE_MODULE_FIRST_TEACHER_CLICK = "12099761685489664" //首页：备课模块-班主任
const val HUBBLE_ID_PREPARE_COURSE_MODULE_SECOND_TEACHER_CLICK = "12099762377353216" //首页：备课模块-授课老师
const val HUBBLE_ID_PREPARE_COURSE_MODULE_TASK_LIVE_COURSE_SHOW = "12099770792699904" //首页：备课模块直播课-任务曝光
const val HUBBLE_ID_PREPARE_COURSE_MODULE_TASK_LIVE_COURSE_CLICK = "12099769103837184" //首页：备课模块直播课-任务点击
const val HUBBLE_ID_PREPARE_COURSE_MODULE_TASK_PRIVATE_COURSE_SHOW = "12179120683902976" //首页：备课模块私课-任务曝光
const val HUBBLE_ID_PREPARE_COURSE_MODULE_TASK_PRIVATE_COURSE_CLICK = "12179122057209856" //首页：备课模块私课-任务点击

const val HUBBLE_ID_RECENTLY_LIVE_COURSE_SHOW = "10192040552065024" //首页：最近直播课曝光
const val HUBBLE_ID_RECENTLY_LIVE_COURSE_CLICK = "10192045681371136" //首页：最近直播课点击
const val HUBBLE_ID_RECENTLY_LIVE_COURSE_BTN_CLICK = "10192056736180224" //首页：最近直播课按钮点击
const val HUBBLE_ID_BIG_COURSE_CARD_SHOW = "10192019719350272" //首页：直播课程卡曝光（单科）
const val HUBBLE_ID_BIG_COURSE_CARD_CLICK = "10192025839560704" //首页：直播课程卡点击（单科）
const val HUBBLE_ID_BIG_COURSE_CARD_BTN_CLICK = "10192032958932992" //首页：直播课程卡按钮点击（单科）

// 终局我的课表模块曝光、点击
const val HUBBLE_ID_MINE_COURSE_MODULE_FINAL_REPORT_SHOW = "12099990799869952" //我的课表：终局报告曝光
const val HUBBLE_ID_MINE_COURSE_MODULE_FINAL_REPORT_CLICK = "12099992296777728" //我的课表：终局报告点击

// 老师大厅模块曝光、点击
const val HUBBLE_ID_TEACHER_HALL_MODULE_FINAL_REPORT_SHOW = "12100041354143744" //老师大厅：老师大厅内容曝光
const val HUBBLE_ID_TEACHER_HALL_MODULE_FINAL_REPORT_CLICK = "12100042890176512" //老师大厅：老师大厅内容点击

// 终局回放模块曝光、点击
const val HUBBLE_ID_PREPARE_COURSE_MODULE_FINAL_PLAY_BACK_SHOW = "12100009834473472" //我的课表：回放曝光
const val HUBBLE_ID_PREPARE_COURSE_MODULE_FINAL_PLAY_BACK_CLICK = "12100011434862592" //我的课表：回放点击
const val HUBBLE_ID_PREPARE_COURSE_MODULE_FINAL_PLAY_BACK_MORE_CLICK = "12100013460056064" //我的课表：回放app点击查看更多

// 多班多课点击、曝光
const val HUBBLE_ID_PREPARE_COURSE_MODULE_MULTI_CLAZZ_LESSON_SHOW = "12179129275344896" //多班多课曝光（预留）
const val HUBBLE_ID_PREPARE_COURSE_MODULE__MULTI_CLAZZ_LESSON_CLICK = "12179130465216512" //多班多课点击

// 首页头部、热门活动、工具
const val HUBBLE_ID_HOME_PAGE_HEADER_RIGHT_BUTTON_CLICK = "13162693273806848" //首页：顶部右侧按钮点击
const val HUBBLE_ID_TOOL_PARAMS__CLICK = "13162696698456064" //首页：工具点击
const val HUBBLE_ID_HOT_ACTIVITY_ITEM_CLICK = "13162698431883264" //首页：热门活动点击
const val HUBBLE_ID_HOT_ACTIVITY_ITEM_SHOW = "13162701423929344" //首页：热门活动曝光


/**
 * 首页埋点,公共参数
 */
val homePageCommonParams: Map<String, String> by lazy { buildPageParams(VALUE_FIRST_PAGE, VALUE_PAGE_ID) }

/**
 * Built on the first call to getStageDialogCommonParams, not when the file loads. Like
 * homePageCommonParams it is one shared map, so the stage-dialog events copy it with toMutableMap
 * before adding channel_id or grade_id.
 */
private val stageDialogCommonParamsLazy: Lazy<Map<String, String>> =
    lazy { buildPageParams("选择学习阶段弹窗", "7732646624913408") }

/**
 * Reads the lazy value. Kotlin's default lazy initializes once under a lock, so concurrent first
 * calls all get the same map instance.
 */
private fun getStageDialogCommonParams(): Map<String, String> = stageDialogCommonParamsLazy.value

/**
 * 添加埋点
 * 1.page 首页
 * 2.page_id 首页page_id
 */
private fun buildPageParams(page: String, pageId: String): Map<String, String> =
    mutableMapOf<String, String>().apply {
        // Only these two keys are set here. Every copy of homePageCommonParams carries them, and a
        // function that puts page or page_id into its own copy afterwards overwrites them, as
        // eventNormalKingKongClick and eventNormalKingKongBrowse do.
        put(KEY_PAGE, page)
        put(KEY_PAGE_ID, pageId)
    }

/**
 * 首次打开首页曝光埋点
 *
 * @param channelId id
 * @param subjectName 科目
 */
fun eventHomePageShow(
    channelId: Int,
    subjectName: String,
    isTeenager: Boolean? = null,
    isTeenagerContent: Boolean? = null,
) {
    // Copies the shared home params so the extra keys never land in homePageCommonParams itself.
    // VALUE_PAGE_ID serves as the event id here.
    commitBrowse(VALUE_PAGE_ID, homePageCommonParams.toMutableMap().apply {
        put("channel_id", channelId.toString())
        put(KEY_SOURCE, subjectName)
        // tab_flag and source both receive subjectName, so the same text is reported under two
        // keys.
        put(KEY_TAB_FLAG, subjectName)
        // The status wording depends on userNewHomeList(): the new list reports the
        // content-browsing flag and the old one reports the teenager flag. A null flag counts as
        // off, because only == true selects the "on" text. For example, userNewHomeList() true
        // with isTeenagerContent null gives 内容浏览设置关闭.
        put("status",
            if (userNewHomeList()) {
                if (isTeenagerContent == true) "内容浏览设置开启" else "内容浏览设置关闭"
            } else {
                if (isTeenager == true) "青少年模式开启" else "青少年模式关闭"
            }
        )
    })
}

fun eventStageDialogShow() {
    // Uses the stage-dialog page pair, not the home pair. channel_id is whatever subject id
    // SubjectInterestedManager reports for the current page at the moment of the call.
    commitBrowse("7732646624913408",
        getStageDialogCommonParams().toMutableMap().apply {
            put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        })
}

/**
 * 第一次进入APP，弹出选择阶段弹窗点击
 */
fun eventStageDialogItemClick(gradeId: String) {
    // grade_id is passed through exactly as given, next to the same channel_id that
    // eventStageDialogShow sends.
    commitClick("7732647650748416",
        getStageDialogCommonParams().toMutableMap().apply {
            put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
            put("grade_id", gradeId)
        })
}

/**
 * 第一次进入APP，选择阶段弹窗按钮点击
 */
fun clickStageDialogButton() {
    // Unlike the two stage-dialog events above, this button click starts from the home page
    // params.
    commitClick("5311166138509312", homePageCommonParams.toMutableMap().apply {
        put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
    })
}

/**
 * 用户关注的科目（去掉 -1），逗号拼接
 */
private fun getUserSubjectsJoined() =
    SubjectInterestedManager.userSubjects.filter { it != -1 }
        .joinToString(",")

/**
 * 顶部tab切换埋点
 *
 * @param subjectName 科目
 * @param subjectId 科目Id
 */
fun eventTabChannelSwitch(subjectName: String, subjectId: Long) {
    // channel_id and subject_id both carry subjectId as text, and the tab's display name goes in
    // channel_name.
    commitClick("8165082998466560", homePageCommonParams.toMutableMap().apply {
        put("channel_id", subjectId.toString())
        put("channel_name", subjectName)
        put("subject_id", subjectId.toString())
    })
}

/**
 * 首页广告（推荐位），点击事件
 */
fun eventAdViewClick(
    subjectId: Int,
    adId: String,
    adSenseId: String,
    adName: String,
    source: String,
    isFirstScreen: Boolean,
) {
    // Builds the event through Tracker's chained setters rather than a map. The string passed to
    // Tracker.d is its tag, and track receives the event id last. list_order is fixed at 1 in this
    // overload because no position is passed.
    Tracker.d("eventAdViewShow").withMap(homePageCommonParams)
        .withString("channel_id", subjectId.toString())
        .withString("gt_adsolt_id", adSenseId)
        .withString("gt_ad_id", adId)
        .withString("gt_adsolt_name", adName)
        .withString("source", source)
        .withInt("list_order", 1)
        .withBoolean("is_first_screen", isFirstScreen)
        .track("5304526822795264")
}

/**
 * 首页广告（推荐位），曝光事件
 */
fun eventAdViewShow(
    subjectId: Int,
    adId: String,
    adSenseId: String,
    adName: String,
    source: String,
    isFirstScreen: Boolean,
) {
    // Same fields and tag as the click overload above; only the event id given to track differs.
    Tracker.d("eventAdViewShow").withMap(homePageCommonParams)
        .withString("channel_id", subjectId.toString())
        .withString("gt_adsolt_id", adSenseId)
        .withString("gt_ad_id", adId)
        .withString("gt_adsolt_name", adName)
        .withString("source", source)
        .withInt("list_order", 1)
        .withBoolean("is_first_screen", isFirstScreen)
        .track("5304530297448448")
}

/**
 * 首页顶部banner图点击
 *
 * @param adData 图片信息
 * @param subjectId 科目
 * @param position 位置
 */
fun eventAdViewClick(
    adData: AdData,
    subjectId: Int,
    position: Int,
    adSenseId: String,
    isFirstScreen: Boolean,
) {
    // The AdData overload takes the ad id, name and source from adData, turning adId into text
    // with toString. list_order is one-based: position 0 is sent as 1.
    Tracker.d("为你推荐：banner点击").withMap(homePageCommonParams)
        .withString("channel_id", subjectId.toString())
        .withString("gt_adsolt_id", adSenseId)
        .withString("gt_ad_id", adData.adId.toString())
        .withString("gt_adsolt_name", adData.adName)
        .withInt("list_order", position + 1)
        .withString("source", adData.source)
        .withBoolean("is_first_screen", isFirstScreen)
        .track("5304526822795264")
}

/**
 * 首页顶部banner图曝光
 *
 * @param adData 图片信息
 * @param subjectId 科目
 * @param position 位置
 */
fun eventAdViewShow(
    adData: AdData,
    subjectId: Int,
    position: Int,
    adSenseId: String,
    isFirstScreen: Boolean,
) {
    // Mirror of the AdData click overload with the exposure id. Every eventAdViewShow overload
    // here sends 5304530297448448, and eventPublicCourseShow uses the same id for ad-sourced
    // courses.
    Tracker.d("为你推荐：banner曝光").withMap(homePageCommonParams)
        .withString("channel_id", subjectId.toString())
        .withString("gt_adsolt_id", adSenseId)
        .withString("gt_ad_id", adData.adId.toString())
        .withString("gt_adsolt_name", adData.adName)
        .withInt("list_order", position + 1)
        .withString("source", adData.source)
        .withBoolean("is_first_screen", isFirstScreen)
        .track("5304530297448448")
}

/**
 * 首页顶部banner图点击
 *
 * @param adData 图片信息
 * @param subjectId 科目
 * @param source
 * @param position 位置
 */
fun eventAdViewClick(adData: ValdeNixBanner, subjectId: Int, source: String, position: Int) {
    // The banner overload goes through commitClick with a map. source comes from the caller, not
    // the banner. subject_id is the current page subject from SubjectInterestedManager while
    // channel_id is the subjectId argument, so the two values can differ.
    commitClick("5304526822795264", homePageCommonParams.toMutableMap().apply {
        put(KEY_CHANNEL_ID, subjectId.toString())
        put("list_order", (position + 1).toString())
        put(KEY_SOURCE, source)
        put("gt_ad_id", adData.adId)
        put("gt_adsolt_id", adData.adsenseId)
        put("gt_adsolt_name", adData.name)
        put("subject_id", SubjectInterestedManager.getPageCurSubjectId())
    })
}

/**
 * 首页顶部banner图曝光
 *
 * @param adData 图片信息
 * @param subjectId 科目
 * @param source
 * @param position 位置
 */
fun eventAdViewShow(adData: ValdeNixBanner, subjectId: Int, source: String, position: Int) {
    // Same map as the banner click overload, sent as a browse with the shared ad exposure id.
    commitBrowse("5304530297448448", homePageCommonParams.toMutableMap().apply {
        put(KEY_CHANNEL_ID, subjectId.toString())
        put("list_order", (position + 1).toString())
        put(KEY_SOURCE, source)
        put("gt_ad_id", adData.adId)
        put("gt_adsolt_id", adData.adsenseId)
        put("gt_adsolt_name", adData.name)
        put("subject_id", SubjectInterestedManager.getPageCurSubjectId())
    })
}

/**
 * 频道列表曝光
 */
@Throws(JSONException::class)
fun eventChannelsShow(channels: List<Subject>) {
    // Sends straight to HubbleStatisticsUtils with the application context. It uses a JSONObject
    // instead of a String map so that subject_id can be a JSON array.
    HubbleStatisticsUtils.onEvent(IAppContext.application,
        "9128414531512320",
        JSONObject().apply {
            // Copies page and page_id in one at a time. JSONObject.put is declared to throw
            // JSONException, which is why the function carries @Throws.
            homePageCommonParams.forEach { (key, value) -> put(key, value) }
            // Each subject id becomes a string element, so ids 1 and 3 give ["1","3"]. An empty
            // channel list sends an empty array.
            put("subject_id", JSONArray().apply {
                channels.forEach {
                    put(it.subjectId.toString())
                }
            })
        })
}

/**
 * 首页：老好课，公开课曝光
 */
fun eventGoodCourseShow(
    subjectId: String,
    course: Course,
    position: Int,
    courseType: RequestCourseType,
    isFirstScreen: Boolean,
) {
    // Exposure for one recommended course. Here list_order is the position itself, not position +
    // 1 as in most other helpers in this file.
    commitBrowse("6290882021451776", homePageCommonParams.toMutableMap().apply {
        put("channel_id", subjectId)
        put("is_first_screen", isFirstScreen.toString())
        put("clazz_number", course.clazzId)
        put("course_type", course.courseType.toString())
        put("list_order", position.toString())
        put("activity_number", course.courseId)
        // activity_number and course_number both hold courseId, and channel_id, subject_id and
        // place below all hold subjectId.
        put("course_number", course.courseId)
        // grade is the locally stored grade id, read at call time.
        put("grade", localGradeId.toString())
        put("subject_id", subjectId)
        put("place", subjectId)
        put("source", "tj166687313831673856z")
        // cell_type has only two values: 热门课程 when courseType is COURSE_TYPE_RECOMMEND, and 好课推荐
        // for every other type.
        put("cell_type",
            if (courseType == RequestCourseType.COURSE_TYPE_RECOMMEND) "热门课程" else "好课推荐")
    })
}

/**
 * 首页：老好课，直播课、录播课上报
 */
fun eventCommonCourseReport(
    course: Course,
    source: String,
    position: Int = 0,
    hubbleId: String,
    isFirstScreen: Boolean,
) {
    // The event id comes from the caller, so this one function reports for several course entries.
    // channel_id is the current page subject, not a parameter.
    commitClick(hubbleId, homePageCommonParams.toMutableMap().apply {
        put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        put("is_first_screen", isFirstScreen.toString())
        put("product_type", course.productType.toString())
        put("clazz_number", course.clazzId)
        put("course_type", course.courseType.toString())
        put(
            "button_state", when (PublicCourseStatus.get(course.subscribeStatus)) {
                PublicCourseStatus.Living.Bought,
                PublicCourseStatus.Living.UnBought,
                -> {
                    /**
                     * 直播课可以研学，但是已经下课的，0课点状态
                     */
                    "3"
                }

                PublicCourseStatus.UnBought -> {
                    /**
                     * 直播课可以预约
                     */
                    "1"
                }

                PublicCourseStatus.Bought -> {
                    /**
                     * 直播课可以进教室
                     */
                    "2"
                }

                else -> "5"
            }
        )
        // With the default position 0, list_order is reported as 1.
        put("list_order", (position + 1).toString())
        put("source", source)
    })
}

/**
 * 首页：老好课，直播课、录播课公开点击上报
 */
fun eventGoodCourseClick(
    subjectId: String,
    course: Course,
    position: Int,
    courseType: RequestCourseType,
    isFirstScreen: Boolean,
) {
    // Sent through commitBrowse with its own id. grade is the fixed text -1 rather than
    // localGradeId, and list_order is the raw position.
    commitBrowse("6290888656381952", homePageCommonParams.toMutableMap().apply {
        put("is_first_screen", isFirstScreen.toString())
        put("channel_id", subjectId)
        put("clazz_number", course.clazzId)
        put("course_type", course.courseType.toString())
        put("list_order", position.toString())
        put("activity_number", course.courseId)
        put("course_number", course.courseId)
        put("grade", "-1")
        put("subject_id", subjectId)
        put("place", subjectId)
        put("source", "tj166687313831673856z")
        put("cell_type",
            if (courseType == RequestCourseType.COURSE_TYPE_RECOMMEND) "热门课程" else "好课推荐")
    })
}

/**
 * 首页：老好课，直播课、录播课，查看更多曝光
 *
 * @param subjectId
 * @param courseType 课程推荐类型
 * @param url 跳转地址
 */
fun eventGoodCourseSelectMore(subjectId: String, courseType: RequestCourseType, url: String) {
    // grade is -1 and url records where the more link leads. The event id is the same one that
    // eventGoodCourseLoadMore passes to commitClick.
    commitBrowse("8714506649561088", homePageCommonParams.toMutableMap().apply {
        put("channel_id", subjectId)
        put("grade", "-1")
        put("subject_id", subjectId)
        put("place", subjectId)
        put("source", "tj166687313831673856z")
        put("cell_type",
            if (courseType == RequestCourseType.COURSE_TYPE_RECOMMEND) "热门课程" else "好课推荐")
        put("url", url)
    })
}

/**
 * 首页：老好课，直播课、录播课，点击查看更多
 */
fun eventGoodCourseLoadMore(page: String = VALUE_FIRST_PAGE, pageId: String = VALUE_PAGE_ID) {
    // Builds its map from scratch instead of copying homePageCommonParams. page and page_id
    // therefore come only from the parameters, whose defaults equal the home pair, so other pages
    // can pass their own.
    commitClick("8714506649561088", mutableMapOf<String, String>().apply {
        put(KEY_PAGE, page)
        put(KEY_PAGE_ID, pageId)
        put(KEY_CHANNEL_ID, SubjectInterestedManager.getPageCurSubjectId())
    })
}

/**
 * 公开课查看更多曝光
 */
fun eventPublicClassLoadMoreShow(page: String = VALUE_FIRST_PAGE, pageId: String = VALUE_PAGE_ID) {
    // Same from-scratch three-key map as eventGoodCourseLoadMore, with its own exposure id.
    commitBrowse("8680650702678016", mutableMapOf<String, String>().apply {
        put(KEY_PAGE, page)
        put(KEY_PAGE_ID, pageId)
        put(KEY_CHANNEL_ID, SubjectInterestedManager.getPageCurSubjectId())
    })
}

/**
 * 公开课查看更多点击
 */
fun eventPublicClassLoadMoreClick(page: String = VALUE_FIRST_PAGE, pageId: String = VALUE_PAGE_ID) {
    // Click counterpart of eventPublicClassLoadMoreShow, carrying the identical three keys.
    commitClick("8680656785532928", mutableMapOf<String, String>().apply {
        put(KEY_PAGE, page)
        put(KEY_PAGE_ID, pageId)
        put(KEY_CHANNEL_ID, SubjectInterestedManager.getPageCurSubjectId())
    })
}

/**
 * 城市按钮点击
 */
fun eventCityBtnClick(
    cityName: String,
    gradeName: String,
    page: String = VALUE_FIRST_PAGE,
    pageId: String = VALUE_PAGE_ID,
) {
    // city_id is read from localCityId, while city_name and grade are the caller's display text,
    // so the id and the name come from different sources.
    commitClick("7037615321081856", mutableMapOf<String, String>().apply {
        put(KEY_PAGE, page)
        put(KEY_PAGE_ID, pageId)
        put("city_id", localCityId.toString())
        put(KEY_CHANNEL_ID, SubjectInterestedManager.getPageCurSubjectId())
        put("city_name", cityName)
        put("grade", gradeName)
    })
}

/**
 * 城市曝光
 */
fun eventCityViewBrowse(cityName: String, gradeName: String) {
    // This exposure uses the fixed home page pair and carries no channel_id, unlike the city
    // button click above.
    commitBrowse("8680421652129792", homePageCommonParams.toMutableMap().apply {
        put("city_id", localCityId.toString())
        put("city_name", cityName)
        put("grade", gradeName)
    })
}


/**
 * 首页顶部右侧按钮点击
 */
fun eventHeaderTopRightButtonClick() {
    // The literal id has the same value as HUBBLE_ID_HOME_PAGE_HEADER_RIGHT_BUTTON_CLICK. The
    // copied map adds nothing beyond page and page_id.
    commitClick("13162693273806848", homePageCommonParams.toMutableMap())
}

/**
 * 引导点击
 */
fun eventGuidanceClick() {
    // Passes the shared map itself rather than a copy.
    commitClick("10384185341077504", homePageCommonParams)
}

/**
 * 公开课按钮点击
 */
fun eventPublicCourseBtnClick(
    subjectId: Int,
    course: Course,
    position: Int,
    source: String,
    isFirstExpose: Boolean,
) {
    // is_first_screen is set before the branch, so it reaches both the course-setting event and
    // eventPublicBannerButtonClick.
    val paramMap = homePageCommonParams.toMutableMap()
    paramMap["is_first_screen"] = isFirstExpose.toString()
    val subId = subjectId.toString()
    // Only course-setting courses are reported here with a button_state table. Every other
    // courseFrom value goes to eventPublicBannerButtonClick, which receives a map holding just
    // page, page_id and is_first_screen, plus the subject id text, the course and the raw
    // position.
    if (course.courseFrom == COURSE_FROM_COURSE_SETTING) {
        paramMap[KEY_CHANNEL_ID] = subId
        paramMap["clazz_number"] = course.clazzId
        paramMap["course_type"] = course.courseType.toString()
        paramMap["list_order"] = (position + 1).toString()
        paramMap[KEY_SOURCE] = source
        // Both Living statuses map to 2, UnBought to 1, Bought to 3, and anything else to 5. For
        // example, a course whose status resolves to UnBought is reported as 1.
        paramMap["button_state"] = when (PublicCourseStatus.get(course.subscribeStatus)) {
            PublicCourseStatus.Living.Bought -> "2"
            PublicCourseStatus.Living.UnBought -> "2"
            PublicCourseStatus.UnBought -> "1"
            PublicCourseStatus.Bought -> "3"
            else -> "5"
        }
        commitClick("7966029772384256", paramMap)
    } else {
        eventPublicBannerButtonClick(paramMap, subId, course, position, isFirstExpose)
    }
}

/**
 * 公开课曝光，广告来源走广告曝光事件
 */
fun eventPublicCourseShow(
    subjectId: Int,
    course: Course,
    position: Int,
    source: String,
    isFirstScreen: Boolean,
) {
    // The copy is filled and committed inside apply, and the returned map is not kept. Both
    // branches share channel_id, the one-based list_order and is_first_screen.
    homePageCommonParams.toMutableMap().apply {
        put(KEY_CHANNEL_ID, subjectId.toString())
        put("list_order", (position + 1).toString())
        put("is_first_screen", isFirstScreen.toString())
        // Activity-ad courses are reported as an ad exposure using fields from course.adData. This
        // includes the ad's own source in place of the source argument, and the same event id as
        // the eventAdViewShow overloads.
        if (course.courseFrom == COURSE_FROM_ACTIVITY_AD) {
            put("gt_adsolt_id", course.adData.adsenseId)
            put("gt_ad_id", course.adData.adId)
            put("gt_adsolt_name", course.adData.adName)
            put(KEY_SOURCE, course.adData.source)
            commitBrowse("5304530297448448", this)
        } else {
            put("clazz_number", course.clazzId)
            put("course_type", course.courseType.toString())
            put(KEY_SOURCE, source)
            // Same button_state table as in eventPublicCourseBtnClick.
            put("button_state", when (PublicCourseStatus.get(course.subscribeStatus)) {
                PublicCourseStatus.Living.Bought -> "2"
                PublicCourseStatus.Living.UnBought -> "2"
                PublicCourseStatus.UnBought -> "1"
                PublicCourseStatus.Bought -> "3"
                else -> "5"
            })
            put("activity_number", course.courseId)
            put("course_number", course.courseId)
            // grade here is localGradeId, and subject_id and place both repeat subjectId.
            put("grade", localGradeId.toString())
            put("subject_id", subjectId.toString())
            put("place", subjectId.toString())
            commitBrowse("5311228803835904", this)
        }
    }
}

/**
 * 公开课卡片点击，广告来源走广告点击事件
 */
fun eventPublicCourseCardClick(
    subjectId: Int,
    course: Course,
    position: Int,
    source: String,
    isFirstScreen: Boolean,
) {
    // Mirrors eventPublicCourseShow: activity-ad courses go out as an ad click with adData fields,
    // and every other course goes out as a course card click.
    homePageCommonParams.toMutableMap().apply {
        put(KEY_CHANNEL_ID, subjectId.toString())
        put("list_order", (position + 1).toString())
        put("is_first_screen", isFirstScreen.toString())
        if (course.courseFrom == COURSE_FROM_ACTIVITY_AD) {
            put("gt_adsolt_id", course.adData.adsenseId)
            put("gt_ad_id", course.adData.adId)
            put("gt_adsolt_name", course.adData.adName)
            put(KEY_SOURCE, course.adData.source)
            commitClick("5304526822795264", this)
        } else {
            put("clazz_number", course.clazzId)
            put("course_type", course.courseType.toString())
            put(KEY_SOURCE, source)
            put("activity_number", course.courseId)
            put("course_number", course.courseId)
            put("grade", localGradeId.toString())
            put("subject_id", subjectId.toString())
            put("place", subjectId.toString())
            // Instead of button_state, the card click carries the course's subscribeTitle as
            // button_name.
            put("button_name", course.subscribeTitle)
            commitClick("5311231968962560", this)
        }
    }
}

/**
 * Only the banner and hot-class module codes lead to eventGoodCourseLoadMore. Any other code,
 * including an empty one, sends nothing.
 */
fun homeLoadMoreEvent(moduleCode: String) {
    if ((moduleCode == ModuleCodeEnum.SECTION_CODE_BANNER.moduleCode) || (moduleCode == ModuleCodeEnum.SECTION_CODE_CLAZZ_HOT.moduleCode)) {
        eventGoodCourseLoadMore()
    }
}

/**
 * 首页的公开课老师模块显示事件
 */
fun eventPrepareCourseModuleShow(
    courseStatus: String = "",
    hubbleId: String,
) {
    // The event id comes from the caller. courseStatus defaults to an empty string, and
    // course_status is still sent in that case.
    commitBrowse(hubbleId, homePageCommonParams.toMutableMap().apply {
        put("grade", localGradeId.toString())
        put("course_status", courseStatus)
    })
}

/**
 * 首页的公开课老师模块，点击"更多"
 */
fun eventPrepareCourseModuleCommonClick(
    courseStatus: String = "",
    clazz_number: String = "",
    hubbleId: String,
) {
    // Several prepare-course clicks share this function through hubbleId. clazz_number and
    // course_status default to empty strings and are sent even when empty.
    commitClick(hubbleId, homePageCommonParams.toMutableMap().apply {
        put("grade", localGradeId.toString())
        put("course_status", courseStatus)
        put("clazz_number", clazz_number)
    })
}

/**
 * 首页的公开课老师模块日历tab点击
 */
fun eventPrepareCourseModuleTabShow(content: String) {
    // Fixed to the calendar-tab id. content_name carries the tab text supplied by the caller.
    commitBrowse(HUBBLE_ID_PREPARE_COURSE_MODULE_CALENDAR_TAB_SHOW,
        homePageCommonParams.toMutableMap().apply {
            put("grade", localGradeId.toString())
            put("content_name", content)
        })
}

/**
 * 首页的公开课老师模块老师item click
 */
fun eventPrepareCourseModuleTeacherClick(
    courseStatus: String = "",
    clazz_number: String = "",
    teacherNumber: String,
    teacherRoleCode: Int = 0,  //老师身份 0授课老师 1班主任
) {
    // Role code 1 picks FIRST_TEACHER_CLICK; any other value, including the default 0, picks
    // SECOND_TEACHER_CLICK. employee_id receives teacherNumber either way.
    commitClick(if (teacherRoleCode == 1) HUBBLE_ID_PREPARE_COURSE_MODULE_FIRST_TEACHER_CLICK else HUBBLE_ID_PREPARE_COURSE_MODULE_SECOND_TEACHER_CLICK,
        homePageCommonParams.toMutableMap().apply {
            put("grade", localGradeId.toString())
            put("course_status", courseStatus)
            put("clazz_number", clazz_number)
            put("employee_id", teacherNumber)
        })
}

/**
 * 任务点曝光
 *
 * @param status 任务点状态： 0：待完成 1：已完成 2：研学完成
 * @param clazzNumber 班课号
 * @param clazzLessonNumber 班课课次号
 * @param courseTaskType 任务类型： 1：直播课 2：老师上传文件 3：学生任务上传 4：在线任务（试卷）
 * @param hubbleId 若干个任务埋点，具体看上面的常量
 */
fun eventPrepareCourseTaskShow(
    status: String,
    clazzNumber: String,
    clazzLessonNumber: String,
    courseTaskType: String,
    hubbleId: String,
) {
    // A blank id (empty or whitespace only) means there is no event to report, so nothing is
    // committed.
    if (hubbleId.isBlank()) {
        return
    }
    commitBrowse(hubbleId, homePageCommonParams.toMutableMap().apply {
        put("grade", localGradeId.toString())
        put("task_status", status)
        put("clazz_number", clazzNumber)
        put("clazz_lesson_number", clazzLessonNumber)
        put("kc_task_type", courseTaskType)
    })
}

/**
 * 任务点点击
 *
 * @param status 任务点状态： 0：待完成 1：已完成 2：研学完成
 * @param clazzNumber 班课号
 * @param clazzLessonNumber 班课课次号
 * @param courseTaskType 任务类型： 1：直播课 2：老师上传文件 3：学生任务上传 4：在线任务（试卷）
 * @param hubbleId 若干个任务埋点，具体看上面的常量
 */
fun eventPrepareCourseTaskClick(
    status: String,
    clazzNumber: String,
    clazzLessonNumber: String,
    courseTaskType: String,
    hubbleId: String,
) {
    // Same blank-id guard as the task exposure above.
    if (hubbleId.isBlank()) {
        return
    }
    commitClick(hubbleId, homePageCommonParams.toMutableMap().apply {
        put("grade", localGradeId.toString())
        put("task_status", status)
        put("clazz_number", clazzNumber)
        put("clazz_lesson_number", clazzLessonNumber)
        put("kc_task_type", courseTaskType)
    })
}

/**
 * 任务埋点公共参数
 */
private fun buildTaskParams(
    clazzNumber: String,
    clazzLessonNumber: String,
    taskBurialPointInfo: TaskBurialPointInfo,
): Map<String, String> = homePageCommonParams.toMutableMap().apply {
    // Shared by eventTaskCommonClick and eventTaskCommonShow. The task number, type, subtype and
    // status come from taskBurialPointInfo rather than from separate arguments.
    put("grade", localGradeId.toString())
    put("clazz_number", clazzNumber)
    put("clazz_lesson_number", clazzLessonNumber)
    put("task_number", taskBurialPointInfo.taskNumber)
    put("task_type", taskBurialPointInfo.taskType)
    put("task_sub_type", taskBurialPointInfo.taskSubType)
    put("task_status", taskBurialPointInfo.taskStatus)
}

/**
 * 任务点击，事件id由服务端下发
 */
fun eventTaskCommonClick(
    clazzNumber: String,
    clazzLessonNumber: String,
    taskBurialPointInfo: TaskBurialPointInfo,
) {
    // The click id comes from taskBurialPointInfo. When it is blank, the function returns before
    // building any map.
    if (taskBurialPointInfo.tapEventId.isBlank()) {
        return
    }
    val paramMap = buildTaskParams(clazzNumber, clazzLessonNumber, taskBurialPointInfo)
    commitClick(taskBurialPointInfo.tapEventId, paramMap)
}

/**
 * 任务曝光，事件id由服务端下发
 */
fun eventTaskCommonShow(
    clazzNumber: String,
    clazzLessonNumber: String,
    taskBurialPointInfo: TaskBurialPointInfo,
) {
    // The exposure uses exposureEventId instead of tapEventId, with the same blank check and the
    // same parameter map.
    if (taskBurialPointInfo.exposureEventId.isBlank()) {
        return
    }
    val paramMap = buildTaskParams(clazzNumber, clazzLessonNumber, taskBurialPointInfo)
    commitBrowse(taskBurialPointInfo.exposureEventId, paramMap)
}

/**
 * 终局我的课表模块，点击事件
 *
 * @param clazzNumber 班次
 */
fun eventFinalReportClick(
    clazzNumber: String, //班次号
) {
    // The final-report click sends grade plus the class number only.
    commitClick(HUBBLE_ID_MINE_COURSE_MODULE_FINAL_REPORT_CLICK,
        homePageCommonParams.toMutableMap().apply {
            put("grade", localGradeId.toString())
            put("clazz_number", clazzNumber)
        })
}

/**
 * 终局我的课表模块，曝光事件
 *
 * @param clazzNumber 班次
 */
fun eventFinalReportShow(
    clazzNumber: String, //班次号
) {
    // Same two fields as eventFinalReportClick, sent under the exposure id.
    commitBrowse(HUBBLE_ID_MINE_COURSE_MODULE_FINAL_REPORT_SHOW,
        homePageCommonParams.toMutableMap().apply {
            put("grade", localGradeId.toString())
            put("clazz_number", clazzNumber)
        })
}

/**
 * 老师大厅模块内容点击事件
 */
fun eventTeacherHallCardClick(data: TeacherHallDataInfo) {
    // Reads subjectVO, teacherVO, videoName and videoId from data. text holds the video name and
    // fid holds the video id.
    commitClick(HUBBLE_ID_TEACHER_HALL_MODULE_FINAL_REPORT_CLICK,
        homePageCommonParams.toMutableMap().apply {
            put("grade", localGradeId.toString())
            put("subject_name", data.subjectVO.subjectName)
            put("teacher_name", data.teacherVO.display)
            put("text", data.videoName)
            put("fid", data.videoId)
        })
}

/**
 * 老师大厅模块内容曝光事件
 */
fun eventTeacherHallCardShow(data: TeacherHallDataInfo) {
    // Same fields as the teacher-hall click, sent with the exposure id.
    commitBrowse(HUBBLE_ID_TEACHER_HALL_MODULE_FINAL_REPORT_SHOW,
        homePageCommonParams.toMutableMap().apply {
            put("grade", localGradeId.toString())
            put("subject_name", data.subjectVO.subjectName)
            put("teacher_name", data.teacherVO.display)
            put("text", data.videoName)
            put("fid", data.videoId)
        })
}

/**
 * 终局回放模块点击
 */
fun eventFinalPlaybackClick(
    clazzNumber: String,  //班课号
    lessonNumber: String, //课次号
) {
    // Playback events add the lesson number as clazz_lesson_number next to clazz_number.
    commitClick(HUBBLE_ID_PREPARE_COURSE_MODULE_FINAL_PLAY_BACK_CLICK,
        homePageCommonParams.toMutableMap().apply {
            put("grade", localGradeId.toString())
            put("clazz_number", clazzNumber)
            put("clazz_lesson_number", lessonNumber)
        })
}

/**
 * 终局回放模块曝光
 */
fun eventFinalPlaybackShow(
    clazzNumber: String,  //班课号
    lessonNumber: String, //课次号
) {
    commitBrowse(HUBBLE_ID_PREPARE_COURSE_MODULE_FINAL_PLAY_BACK_SHOW,
        homePageCommonParams.toMutableMap().apply {
            put("grade", localGradeId.toString())
            put("clazz_number", clazzNumber)
            put("clazz_lesson_number", lessonNumber)
        })
}

/**
 * 终局回放模块APP点击查看更多
 */
fun eventFinalPlaybackMoreClick(
    clazzNumber: String,  //班课号
) {
    // The more-click carries only the class number, with no lesson number.
    commitClick(HUBBLE_ID_PREPARE_COURSE_MODULE_FINAL_PLAY_BACK_MORE_CLICK,
        homePageCommonParams.toMutableMap().apply {
            put("grade", localGradeId.toString())
            put("clazz_number", clazzNumber)
        })
}

/**
 * 多班多课模块曝光
 */
fun eventMultiClazzLessonShow(
    clazzNumber: String,  //班课号
) {
    // The exposure sends only the class number. The lesson, task type and idx fields appear only
    // on the click below.
    commitBrowse(HUBBLE_ID_PREPARE_COURSE_MODULE_MULTI_CLAZZ_LESSON_SHOW,
        homePageCommonParams.toMutableMap().apply {
            put("grade", localGradeId.toString())
            put("clazz_number", clazzNumber)
        })
}

/**
 * 多班多课模块点击
 */
fun eventMultiClazzLessonClick(
    clazzNumber: String,           //班课号
    clazzLessonNumber: String,     //课次号
    courseTaskType: String,        //任务类型 默认为0， “知识点练习”任务类型为3； “在线作业”任务类型为4
    idx: String,                   //课次顺位（当天所有多班多课的课的顺位）
) {
    // idx is passed through unchanged as a string, so its numbering is whatever the caller
    // supplies.
    commitClick(HUBBLE_ID_PREPARE_COURSE_MODULE__MULTI_CLAZZ_LESSON_CLICK,
        homePageCommonParams.toMutableMap().apply {
            put("grade", localGradeId.toString())
            put("clazz_number", clazzNumber)
            put("clazz_lesson_number", clazzLessonNumber)
            put("kc_task_type", courseTaskType)
            put("idx", idx)
        })
}

/**
 * Holds the source that materialObjectShow last stored, which materialItemClick and
 * materialItemShow then read. An item event sent before any module exposure reports an empty
 * source, and one sent after another module's exposure reports that module's source.
 */
var materialSource = ""

/**
 * 搜索按钮点击
 */
fun eventSearchBtnClick(searchWord: String) {
    // search_words carries the caller's text unchanged, next to the current page subject.
    commitClick("8435488070789120", homePageCommonParams.toMutableMap().apply {
        put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        put("search_words", searchWord)
    })
}

/**
 * 智能教辅资料模块曝光
 */
fun materialObjectShow(data: HomeModuleInfo) {
    // Stores source.default for the later item events, while the module exposure itself reports
    // source.detail.
    materialSource = data.source.default
    commitBrowse("9879877758052352", homePageCommonParams.toMutableMap().apply {
        put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        put("source", data.source.detail)
    })
}

/**
 * 智能教辅资料item点击
 */
fun materialItemClick(position: Int, materialItemData: MaterialItemData) {
    // real_product_id and product_type come from the item's spu fields. source is the shared
    // materialSource, not an argument, and list_order is one-based.
    commitClick("10072413667354624", homePageCommonParams.toMutableMap().apply {
        put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        put("real_product_id", materialItemData.spuNumber) //在线课程书的编码Id
        put("product_type", materialItemData.spuType) // 在线课程书的spu类型
        put("list_order", (position + 1).toString())
        put("source", materialSource)
    })
}

/**
 * 智能教辅资料item曝光
 */
fun materialItemShow(position: Int, materialItemData: MaterialItemData) {
    // Same four fields as materialItemClick, sent with the exposure id.
    commitBrowse("10072394828179456", homePageCommonParams.toMutableMap().apply {
        put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        put("real_product_id", materialItemData.spuNumber) //在线课程书的编码Id
        put("product_type", materialItemData.spuType) // 在线课程书的spu类型
        put("list_order", (position + 1).toString())
        put("source", materialSource)
    })
}

/**
 * 智能教辅资料点击查看更多
 */
fun materialMoreClick() {
    // Adds only channel_id to the home page pair.
    commitClick("9918170234513408", homePageCommonParams.toMutableMap().apply {
        put("channel_id", SubjectInterestedManager.getPageCurSubjectId())
    })
}


private fun logDebug(msg: String) {
    // Writes to Logcat under the BambooshootHubble tag only when Env.isDebug is true; otherwise
    // nothing is printed.
    if (Env.isDebug) {
        Log.d("BambooshootHubble", msg)
    }
}

/**
 * 热门老师模块曝光
 */
fun eventHotTeacherModuleShow(fromNet: Boolean) {
    // The MyLogger line runs on every call, but the event is sent only when fromNet is true, so
    // content not marked as from the network reports nothing.
    MyLogger.d("eventHotTeacherModuleShow fromNet $fromNet")
    if (!fromNet) {
        return
    }
    // Map built from scratch, so it has no page or page_id, only the current page subject as
    // channel_id.
    commitClick("10083708629575680", mutableMapOf<String, String>().apply {
        put(KEY_CHANNEL_ID, SubjectInterestedManager.getPageCurSubjectId())
    })
}

/**
 * 热门老师点击
 */
fun eventHotTeacherItemClick(position: Int, teacherNumber: Long) {
    // teacher_number is the Long converted to text, and list_order is one-based, so position 2 is
    // sent as 3.
    commitClick("10083714063362048", mutableMapOf<String, String>().apply {
        put(KEY_CHANNEL_ID, SubjectInterestedManager.getPageCurSubjectId())
        put("list_order", (position + 1).toString())
        put("teacher_number", teacherNumber.toString())
    })
}

/**
 * 热门老师曝光
 */
fun eventHotTeacherItemShow(position: Int, teacherNumber: Long, fromNet: Boolean) {
    MyLogger.d("eventHotTeacherItemShow fromNet $fromNet, position $position")
    // Same fromNet gate as the module exposure. The log line records the position even when
    // nothing is sent.
    if (!fromNet) {
        return
    }
    commitClick("10083720150738944", mutableMapOf<String, String>().apply {
        put(KEY_CHANNEL_ID, SubjectInterestedManager.getPageCurSubjectId())
        put("list_order", (position + 1).toString())
        put("teacher_number", teacherNumber.toString())
    })
}

/**
 * 热门公开课模块曝光
 */
fun eventHotPublicModuleShow(fromNet: Boolean) {
    // Same log-then-gate order as eventHotTeacherModuleShow, with a from-scratch map holding only
    // channel_id.
    MyLogger.d("eventHotPublicModuleShow fromNet $fromNet")
    if (!fromNet) {
        return
    }
    commitClick("10083707002316800", mutableMapOf<String, String>().apply {
        put(KEY_CHANNEL_ID, SubjectInterestedManager.getPageCurSubjectId())
    })
}

/**
 * 热门公开课点击
 */
fun eventHotPublicItemClick(position: Int, clazzNumber: String) {
    // clazz_number identifies the clicked course, next to the one-based list_order.
    commitClick("10083711567030272", mutableMapOf<String, String>().apply {
        put(KEY_CHANNEL_ID, SubjectInterestedManager.getPageCurSubjectId())
        put("list_order", (position + 1).toString())
        put("clazz_number", clazzNumber)
    })
}

/**
 * 热门公开课曝光
 */
fun eventHotPublicItemShow(position: Int, clazzNumber: String, fromNet: Boolean) {
    MyLogger.d("eventHotPublicItemShow fromNet $fromNet, position $position")
    if (!fromNet) {
        // Items shown from non-network content return here without reporting.
        return
    }
    commitClick("10083718056863744", mutableMapOf<String, String>().apply {
        put(KEY_CHANNEL_ID, SubjectInterestedManager.getPageCurSubjectId())
        put("list_order", (position + 1).toString())
        put("clazz_number", clazzNumber)
    })
}


/**
 * 工具点击
 */
fun eventToolParmaClick(name: String) {
    // name is the tool's text from the caller, added to the home page pair.
    commitClick(HUBBLE_ID_TOOL_PARAMS__CLICK, homePageCommonParams.toMutableMap().apply {
        put("name", name)
    })
}

/**
 * 热门活动点击
 */
fun eventHotActivityItemClick(name: String) {
    // Activity click sends only the caller's name beyond page and page_id.
    commitClick(HUBBLE_ID_HOT_ACTIVITY_ITEM_CLICK, homePageCommonParams.toMutableMap().apply {
        put("name", name)
    })
}

/**
 * 热门活动曝光
 */
fun eventHotActivityItemShow(name: String) {
    // Exposure counterpart of eventHotActivityItemClick, with the same single name field.
    commitBrowse(HUBBLE_ID_HOT_ACTIVITY_ITEM_SHOW, homePageCommonParams.toMutableMap().apply {
        put("name", name)
    })
}

/**
 * 金刚位模块新埋点事件
 */

fun eventNormalKingKongClick(
    pageId: String,
    kingKongId: String,
    page: String,
    position: Int,
) {
    // In the Normal variant, page_id and page are set after copying homePageCommonParams, so they
    // replace the home pair. subject_id is the user's followed subjects with -1 removed, joined by
    // commas: [-1, 2, 5] gives 2,5, and a list holding only -1 gives an empty string.
    commitBrowse(
        "11731244169193472", homePageCommonParams.toMutableMap().apply {
            put("page_id", pageId)
            put(KEY_CHANNEL_ID, kingKongId)
            put("subject_id", getUserSubjectsJoined())
            put("page", page)
            put("list_order", (position + 1).toString())
        }
    )
}

fun eventNormalKingKongBrowse(
    pageId: String,
    kingKongId: String,
    page: String,
    position: Int,
) {
    // Exposure counterpart of eventNormalKingKongClick, with the same caller-supplied page pair,
    // joined subject list and one-based list_order.
    commitBrowse(
        "11731231600175104", homePageCommonParams.toMutableMap().apply {
            put("page_id", pageId)
            put(KEY_CHANNEL_ID, kingKongId)
            put("subject_id", getUserSubjectsJoined())
            put("list_order", (position + 1).toString())
            put("page", page)
        }
    )
}

fun eventKingKongClick(
    kingKongId: Int,
    subjectId: Int,
    position: Int,
    isFirstExpose: Boolean,
) {
    // Keeps the home page pair and adds is_first_screen. channel_id is the king-kong id as text,
    // and subject_id comes from getUserSubjectsJoined.
    commitBrowse(
        "11731244169193472", homePageCommonParams.toMutableMap().apply {
            put(KEY_CHANNEL_ID, kingKongId.toString())
            put("subject_id", getUserSubjectsJoined())
            put("list_order", (position + 1).toString())
            put("is_first_screen", isFirstExpose.toString())
        }
    )
}

fun eventKingKongBrowse(
    kingKongId: Int,
    subjectId: Int,
    position: Int,
    isFirstExpose: Boolean,
) {
    // Same fields as eventKingKongClick, sent under the exposure id.
    commitBrowse(
        "11731231600175104", homePageCommonParams.toMutableMap().apply {
            put(KEY_CHANNEL_ID, kingKongId.toString())
            put("subject_id", getUserSubjectsJoined())
            put("list_order", (position + 1).toString())
            put("is_first_screen", isFirstExpose.toString())
        }
    )
}

/**
 * 首页为你推荐，更多点击
 */
fun homeListCardMoreClick(title: String, position: Int, isFirstScreen: Boolean) {
    // Uses Tracker's builder: homePageCommonParams goes in through withMap, then title, the
    // one-based list_order and is_first_screen are added, and track sends it all with the given
    // id.
    Tracker.d("为你推荐：内容集合查看更多点击")
        .withMap(homePageCommonParams)
        .withString("title", title)
        .withInt("list_order", position + 1)
        .withBoolean("is_first_screen", isFirstScreen)
        .track("12897796592461824")
}
