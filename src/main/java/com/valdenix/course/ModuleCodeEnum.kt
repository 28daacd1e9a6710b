/*
 * Maps each page-module code in server JSON to an enum constant, and gives each constant a view
 * type. Each constant's @Json name and its value field are the same string. Because
 * generateAdapter is false, Moshi reads and writes these through its standard enum adapter, which
 * goes by the @Json names. The EnumFallback annotation points at the string "none", the code that
 * NONE carries. viewType is built from declaration order, so the position of each constant matters
 * as much as its code.
 */
package com.valdenix.course

import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * description: 页面模块来源
 */
@EnumFallback(fallbackValue = "none", originType = EnumRawType.String)
@JsonClass(generateAdapter = false)
enum class ModuleCodeEnum(
    private val value: String
) {


    /**
     * 描述:默认
     */
    @Json(name = "none")
    NONE("none"),

    /**
     * 描述:广告位
     *
     */
    @Json(name = "ad_banner")
    SECTION_CODE_BANNER("ad_banner"),

    /**
     * 描述:公开课
     *
     */
    @Json(name = "clazz_open")
    SECTION_CODE_OPEN_CLAZZ("clazz_open"),

    /**
     * 描述:直播课推荐
     *
     */
    @Json(name = "clazz_recommend")
    SECTION_CODE_CLAZZ_RECOMMEND("clazz_recommend"),

    /**
     * 描述:运营金刚位（包括文本和图片类型）
     *
     */
    @Json(name = "ad_transformers")
    SECTION_CODE_KING_KONG("ad_transformers"),

    /**
     * 描述:非广告位运营View
     *
     */
    @Json(name = "normal_transformers")
    NORMAL_TRANSFORMERS("normal_transformers"),

    /**
     * 描述:好课速递
     *
     */
    @Json(name = "course_porcelain")
    COURSE_PORCELAIN("course_porcelain"),

    /**
     * 描述:最新活动
     *
     */
    @Json(name = "ad_new_activity")
    SECTION_CODE_ACTIVITY("ad_new_activity"),

    /**
     * 描述:新增资料专区
     *
     */
    @Json(name = "newborn_zone")
    NEWBORN_ZONE("newborn_zone"),

    /**
     * 描述:直播间入口
     *
     */
    @Json(name = "ad_live")
    SECTION_CODE_LIVE("ad_live"),

    /**
     * 描述:胶囊位(蓝色推荐位)
     *
     */
    @Json(name = "ad_capsule")
    SECTION_CODE_CAPSULE("ad_capsule"),

    /**
     * 描述:最新直播课推荐
     *
     */
    @Json(name = "clazz_course_card")
    SECTION_CODE_CLAZZ_COURSE_CARD("clazz_course_card"),

    /**
     * 描述:实物资料批量
     *
     */
    @Json(name = "material_object")
    SECTION_CODE_MATERIAL_OBJECT("material_object"),

    /**
     * 描述:热门课程2.0
     *
     */
    @Json(name = "clazz_hot")
    SECTION_CODE_CLAZZ_HOT("clazz_hot"),

    /**
     * 描述:英语课大卡片
     *
     */
    @Json(name = "course_big_card")
    SECTION_CODE_BIG_COURSE_CARD("course_big_card"),

    /**
     * 描述:英语课近期直播
     *
     */
    @Json(name = "course_recently_live")
    SECTION_CODE_RECENTLY_LIVE("course_recently_live"),

    /**
     * 描述:给本次课程的业务线支持的课型，推荐相关选择和推荐逻辑
     *
     */
    @Json(name = "chip_card_banner")
    SECTION_CODE_CHIP_CARD_BANNER("chip_card_banner"),

    /**
     * CHIP-CARD-BANNER-NEW描述:英语新课程首页非常推荐
     *
     */
    @Json(name = "recommend_double_banner")
    CHIP_CARD_BANNER_NEW("recommend_double_banner"),

    /**
     * 描述:推荐列表流
     *
     */
    @Json(name = "recommend_list")
    SECTION_CODE_RECOMMEND_LIST("recommend_list"),

    /**
     * 描述:即将开营
     *
     */
    @Json(name = "prepare_course")
    SECTION_CODE_PREPARE_COURSE("prepare_course"),

    /**
     * 描述:我的课程
     *
     */
    @Json(name = "mine_course")
    SECTION_CODE_MINE_COURSE("mine_course"),

    /**
     * 描述:名师堂入口tab
     *
     */
    @Json(name = "teacher_hall")
    SECTION_CODE_TEACHER_HALL("teacher_hall"),

    /**
     * 描述:课程页面tools实体对象数据
     *
     */
    @Json(name = "biz_tools_v2")
    SECTION_CODE_TOOLS_PARAM("biz_tools_v2"),

    /**
     * 描述:课程页面介绍数据
     *
     */
    @Json(name = "biz_introduce")
    SECTION_CODE_INTRODUCE("biz_introduce"),

    /*** 描述:流推荐模块*/
    //课程流页面推荐
    /**
     * 描述:精彩内容推荐
     *
     */
    @Json(name = "wonderful_course")
    SECTION_CODE_WONDERFUL_COURSE("wonderful_course"),

    /**
     * 描述:名师风采
     *
     */
    @Json(name = "teacher_style")
    SECTION_CODE_TEACHER_STYLE("teacher_style"),

    /**
     * 描述:近期活动
     *
     */
    @Json(name = "hot_activity")
    SECTION_CODE_HOT_ACTIVITY("hot_activity"),
    /**
     * 描述:在各个年级的banner下方，公开课banner上方增加运营位
     *
     */
    @Json(name = "special_recommend")
    SECTION_CODE_SPECIAL_RECOMMEND("special_recommend"),
    /**
     * 打卡记录模块
     */
    @Json(name = "clock_in_record")
    CLOCK_IN("clock_in_record"),

    /**
     * 关注列表模块
     */
    @Json(name = "moment_follow")
    MOMENT_FOLLOW("moment_follow"),

    /**
     * 空 View
     */
    @Json(name = "empty_view")
    SECTION_CODE_EMPTY_VIEW("empty_view"),

    /**
     * 页脚（无更多数据，实现不需要统计，但是不能在占位View的下面）
     */
    @Json(name = "footer")
    SECTION_CODE_FOOTER("footer"),

    /**
     * 推荐标题
     */
    @Json(name = "recommend_title")
    RECOMMEND_TITLE("recommend_title"),

    /**
     * 热门推荐
     */
    @Json(name = "hot_recommend_title")
    HOT_RECOMMEND_TITLE("hot_recommend_title"),

    /**
     * 通用二级标题
     */
    @Json(name = "public_title")
    PUBLIC_TITLE("public_title"),

    /**
     * 通用二级页脚
     */
    @Json(name = "public_footer")
    PUBLIC_FOOTER("public_footer"),

    /**
     * 关怀父亲图文动态
     */
    @Json(name = "care_moment_picture_view")
    CARE_MOMENT_PICTURE_VIEW("care_moment_picture_view"),

    /**
     * 关怀父亲视频动态
     */
    @Json(name = "care_moment_video_view")
    CARE_MOMENT_VIDEO_VIEW("care_moment_video_view"),

    /**
     * 带有圈子的图文动态
     */
    @Json(name = "circle_moment_picture_view")
    CIRCLE_MOMENT_PICTURE_VIEW("circle_moment_picture_view"),

    /**
     * 带有圈子的视频动态
     */
    @Json(name = "circle_moment_video_view")
    CIRCLE_MOMENT_VIDEO_VIEW("circle_moment_video_view"),

    /**
     * 圈子列表
     */
    @Json(name = "circle_list")
    CIRCLE_LIST("circle_list"),

    /**
     * 圈子广告位
     */
    @Json(name = "circle_ad")
    CIRCLE_AD("circle_ad"),

    /**
     * 圈子动态列表
     */
    @Json(name = "circle_moment_list")
    CIRCLE_MOMENT_LIST("circle_moment_list"),

    /**
     * recommend_image_title
     * 在各个年级的banner下方，公开课banner上方增加运营位
     */
    @Json(name = "recommend_image_title")
    RECOMMEND_IMAGE_TITLE("recommend_image_title"),

    /**
     * recommend_image_title_with_tab
     * 在各个年级的banner下方，公开课banner上方增加运营位,并且下方有tab
     */
    @Json(name = "recommend_image_title_with_tab")
    RECOMMEND_TITLE_WITH_TAB("recommend_image_title_with_tab"),

    /**
     * Section code_header_empty
     *  用于recyclerview消费时作为占位的Model,不进行约束绑定
     */
    @Json(name = "code_header_empty")
    SECTION_CODE_HEADER_EMPTY("code_header_empty"),

    /**
     * homeTofuBlock
     *
     */
    @Json(name = "home_tofu_block")
    HOME_TOFU_BLOCK("home_tofu_block"),


    /**
     * circleSectionTitle
     *
     */
    @Json(name = "circle_section_title")
    CIRCLE_SECTION_TITLE("circle_section_title");


    val moduleCode: String
        get() = value

    /**
     * Derives an integer view type from the constant's position: the number of WaterFallEnum
     * constants plus this constant's ordinal. The values therefore form one unbroken run that
     * starts right after WaterFallEnum's count. For example, if WaterFallEnum had 10 constants,
     * NONE would give 10, SECTION_CODE_BANNER 11 and SECTION_CODE_OPEN_CLAZZ 12. Because the
     * result rests on ordinal, inserting, removing or reordering constants here shifts the view
     * type of every later constant. Adding a constant to WaterFallEnum shifts all of them.
     */
    val viewType: Int get() {
        // values() returns a new array on each call, so every read of viewType allocates. Both
        // terms are enum sizes, so the sum stays far from Int overflow.
        return WaterFallEnum.values().size + ordinal
    }
}
