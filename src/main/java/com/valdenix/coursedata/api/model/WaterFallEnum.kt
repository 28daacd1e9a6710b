/*
 * Lists the feed's card types, each bound to the string used for it in JSON, with an EnumFallback
 * annotation that gives "none" as the fallback value. realModuleCode returns that string alone,
 * while moduleCode appends the constant's ordinal to it.
 */
package com.valdenix.coursedata.api.model

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@EnumFallback(fallbackValue = "none", originType = EnumRawType.String)
enum class WaterFallEnum(private val value: String) {
    @Json(name = "none")
    NONE("none"),

    @Json(name = "today_edu_card")
    SCHOOL_EXPLORE_CARD("today_edu_card"),

    @Json(name = "course_card")
    COURSE_CARD("course_card"),

    @Json(name = "multi_course")
    MULTI_COURSE("multi_course"),

    @Json(name = "course_card_video")
    COURSE_CARD_VIDEO("course_card_video"),

    @Json(name = "live_card")
    HOME_LIVE_SALE_CARD("live_card"),

    @Json(name = "ad_banner")
    AD_BANNER("ad_banner"),

    @Json(name = "question_chapter")
    QUESTION_CHAPTER("question_chapter"),

    @Json(name = "news")
    NEWS_INFO("news"),

    @Json(name = "folder_material")
    FOLDER_MATERIAL("folder_material"),

    @Json(name = "only_ad_card")
    AD_CARD("only_ad_card"),

    @Json(name = "tag_recommend")
    TEXT_CARD("tag_recommend"),

    @Json(name = "clock_in_challenge")
    TOPIC_BANNER("clock_in_challenge"),

    @Json(name = "moment")
    FEED_RECOMMEND("moment"),

    @Json(name = "moment_fake")
    FEED_RECOMMEND_FAKE("moment_fake"),

    @Json(name = "moment_ad_card")
    MOMENT_AD("moment_ad_card"),

    /**
     * For these four constants, the enum name, the JSON name and the stored value are the same
     * string.
     */
    @Json(name = "HomeFeedCardDefaultView")
    HomeFeedCardDefaultView("HomeFeedCardDefaultView"),

    @Json(name = "HomeFeedCard4Divide3View")
    HomeFeedCard4Divide3View("HomeFeedCard4Divide3View"),

    @Json(name = "HomeFeedCard3Divide4View")
    HomeFeedCard3Divide4View("HomeFeedCard3Divide4View"),

    @Json(name = "HomeFeedCard1Divide1View")
    HomeFeedCard1Divide1View("HomeFeedCard1Divide1View");

    /**
     * Joins the string with the ordinal; for example, COURSE_CARD gives "course_card2" because it
     * is third in declaration order.
     */
    val moduleCode: String
        get() = value + viewType

    val realModuleCode: String
        get() = value

    /**
     * Equals the declaration position, so inserting or reordering constants changes viewType and
     * moduleCode for every constant after that point.
     */
    val viewType: Int
        get() = ordinal
}
