/*
 * Holds one item of a waterfall feed as decoded from JSON: each kind of card sits under its own
 * key, and the tag fields lie flat beside them. Every property has a default, so a payload that
 * fills only one card leaves the rest as empty instances, an empty list or empty strings rather
 * than null.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaterFallCardData(

    /**
     *  课程卡片
     */
    @Json(name = "recommendCourseCardVO")
    val course: Course = Course(),
    /**
     *  解题卡片
     */
    @Json(name = "questionChapterCardVO")
    val questionChapter: QuestionChapter = QuestionChapter(),
    /**
     *  解题卡片（新）
     */
    @Json(name = "questionChapterCardGroupVO")
    val questionChapterCardGroupVO: QuestionChapterCardGroupVO = QuestionChapterCardGroupVO(),
    /**
     * 内容推荐分组
     */
    @Json(name = "newsCardGroupVO")
    val newsCardGroupVO: NewsCardGroupVO = NewsCardGroupVO(),
    /**
     * 资料推荐分组
     */
    @Json(name = "folderMaterialCardGroupVO")
    val folderMaterialCardGroupVO: FolderMaterialCardGroupVO = FolderMaterialCardGroupVO(),
    /**
     *  内容推荐卡片
     */
    @Json(name = "newsCardVO")
    val recommendNews: RecommendNews = RecommendNews(),
    /**
     *  内容推荐卡片
     */
    @Json(name = "folderMaterialCardVO")
    val recommendMaterial: RecommendMaterial = RecommendMaterial(),
    /**
     * 横幅广告
     */
    @Json(name = "adBannerCardVO")
    val adBannerCardVO: AdBanner = AdBanner(),
    /**
     * 通栏广告
     */
    @Json(name = "onlyAdCardVO")
    val onlyAdCardVO: AdBanner = AdBanner(),
    /**
     * 直播精华
     */
    @Json(name = "liveCardVO")
    val liveCardVO: LiveCardVO = LiveCardVO(),
    /**
     * 打卡挑战
     */
    @Json(name = "clockInChallengeList")
    val clockInChallengeList: List<ClockInChallengeCard> = emptyList(),
    /**
     * 动态卡片
     */
    @Json(name = "momentCardVO")
    val momentCardVO: CommunityFeed = CommunityFeed(),
    /**
     * 今日校园
     */
    @Json(name = "todayEduCardVO")
    val schoolExploreCardVO: SchoolExploreCard = SchoolExploreCard(),
    /**
     *  tag相关
     */
    @Json(name = "description")
    val description: String = "",
    /**
     *  tag相关
     */
    @Json(name = "tagMomentNumber")
    val tagMomentNumber: String = "",
    /**
     *  tag相关
     */
    @Json(name = "tagName")
    val tagName: String = "",
    /**
     *  tag相关
     */
    @Json(name = "tagNumber")
    val tagNumber: String = "",
    /**
     *  tag相关
     */
    @Json(name = "tagReadNumber")
    val tagReadNumber: String = "",
    /**
     *  tag相关
     */
    @Json(name = "tagJumpUrl")
    val tagJumpUrl: String = "",
)
