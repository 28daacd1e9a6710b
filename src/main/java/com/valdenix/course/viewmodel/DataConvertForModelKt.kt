/*
 * Reshapes the home page's HomeData so that each list row is its own HomeModuleInfo. Aggregate
 * modules are removed and replaced by single rows: open classes, schedule course lists, the
 * recommend waterfall and follow or circle moments. Some of these also get a title row and, for
 * open classes, a footer row. Each converter reassigns homeAllData.moduleList, so it works on
 * whatever earlier converters left, and recommendWaterFallConvert and systemListConvert inspect
 * only the last module, so call order changes the result. getViewType resolves a code through
 * ModuleCodeEnum, then WaterFallEnum, and realModuleCode maps derived waterfall card codes back to
 * their source codes.
 */
package com.valdenix.course.viewmodel

import android.util.Log
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.model.HomeData
import com.valdenix.course.api.model.HomeModuleConfig
import com.valdenix.course.api.model.HomeModuleData
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.data.PageType
import com.valdenix.course.data.SubjectPageState
import com.valdenix.course.logic.ImagePreLoadManger
import com.valdenix.course.util.displayLiveSaleCard
import com.valdenix.coursecard.statistics.trackCourseAdDataEvent
import com.valdenix.coursecard.util.showVideoCardSyncToggle
import com.valdenix.coursedata.api.model.Source
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.superclass.base.extensions.removeLastSuffix
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.utils.feed.userNewHomeList

/**
 * Built once when the file loads: the recommend list section's view type followed by every
 * WaterFallEnum view type, in enum order.
 */
private val recommendWaterFallViewTypes: List<Int> =mutableListOf(ModuleCodeEnum.SECTION_CODE_RECOMMEND_LIST.viewType).apply { addAll(
    WaterFallEnum.values().map { it.viewType }) }

/**
 * 关注列表页面状态
 *
 * 根据关注模块中的动态、推荐的人和推荐动态计算展示状态
 */
fun getCarePageState(homeAllData: HomeData):SubjectPageState {
    // Takes the first follow module only; when there is none, all three lists below fall back to
    // empty.
    val followMomentCards = homeAllData.moduleList.find {
        it.moduleCode == ModuleCodeEnum.MOMENT_FOLLOW.moduleCode
    }
    val moments = followMomentCards?.moduleData?.moments ?: listOf()
    val recommendPosters = followMomentCards?.moduleData?.recommendPosters ?: listOf()
    val recommendMoments = followMomentCards?.moduleData?.recommendMoments ?: listOf()
    // Branches are tried in order. No moments plus some recommended posters gives the "not
    // following anyone" message even if recommendMoments is non-empty. No moments, no posters and
    // some recommended moments gives the "followed people have not posted" message. Any moments
    // give HasData regardless of recommendations, and all three empty gives NoData.
    val state = when {
        moments.isEmpty() && recommendPosters.isNotEmpty() -> {
            SubjectPageState.CustomNoData("您还没有关注任何人哦")
        }
        moments.isEmpty() && recommendPosters.isEmpty() && recommendMoments.isNotEmpty() -> {
            SubjectPageState.CustomNoData("您关注的人暂未发布动态哦")
        }
        moments.isNotEmpty() -> {
            SubjectPageState.HasData
        }
        else -> SubjectPageState.NoData
    }
    return state
}

/**
 * 将关注或圈子模块的动态转成卡片列表
 */
fun getMomentCardsListFromMomentModule(careData: HomeModuleInfo?, offset:Int,momentEdit: Boolean,pageType:Int): List<HomeModuleInfo> {
    // One card per moment; a null careData, moduleData or moments list yields an empty list.
    return (careData?.moduleData?.moments ?: listOf()).mapIndexed { index, userMoment ->
        var momentModuleCode = if (pageType == PageType.CARE.value) ModuleCodeEnum.CARE_MOMENT_PICTURE_VIEW.moduleCode else ModuleCodeEnum.CIRCLE_MOMENT_PICTURE_VIEW.moduleCode
        // A non-blank video url switches the card to the matching video code.
        if (userMoment.momentDetail.video.url.isNotBlank()) {
            momentModuleCode = if (pageType == PageType.CARE.value) ModuleCodeEnum.CARE_MOMENT_VIDEO_VIEW.moduleCode else ModuleCodeEnum.CIRCLE_MOMENT_VIDEO_VIEW.moduleCode
        }
        // realItemPosition adds offset to the index, so with offset 20 the third moment gets 22,
        // while realParentListSize counts only this module's moments. Each card copies the
        // parent's hasMore and teenager flags and gets its own copy of the moment with momentEdit
        // set.
        HomeModuleInfo(
            moduleCode = momentModuleCode,
            moduleData = HomeModuleData(hasMore = careData?.moduleData?.hasMore ?: false, isTeenagerPublishLimit = careData?.moduleData?.isTeenagerPublishLimit ?: false),
            careMoment = userMoment.copy(momentEdit = momentEdit),
            realItemPosition = index + offset,
            realParentListSize = careData?.moduleData?.moments?.size ?: 0,
            source = careData?.source ?: Source(),
            moduleConfig = HomeModuleConfig(shareTitle = careData?.moduleConfig?.shareTitle?:"")
        )
    }
}

/**
 * Returns the same list instance each time, not a copy.
 */
fun getRecommendWaterFallList() = recommendWaterFallViewTypes

 /**
  * The scan does not stop at a match, so if several ModuleCodeEnum entries share a code the last
  * one wins. WaterFallEnum is searched only while the result still equals NONE's ordinal, and an
  * unknown code returns NONE's ordinal.
  */
 fun getViewType(moduleCode: String): Int {
        var viewType = ModuleCodeEnum.NONE.ordinal
        ModuleCodeEnum.values().forEach {
            if(it.moduleCode == moduleCode) {
                viewType = it.viewType
            }
        }
        if(viewType == ModuleCodeEnum.NONE.ordinal) {
            WaterFallEnum.values().forEach {
                if (it.moduleCode == moduleCode) {
                    viewType = it.viewType
                }
            }
        }
        return viewType
    }

/**
 * 判断moduleCode是否是关注列表
 */
fun isCareModuleList(moduleCode: String): Boolean =
    moduleCode == ModuleCodeEnum.MOMENT_FOLLOW.moduleCode ||
            moduleCode == ModuleCodeEnum.CARE_MOMENT_PICTURE_VIEW.moduleCode ||
            moduleCode == ModuleCodeEnum.CARE_MOMENT_VIDEO_VIEW.moduleCode


/**
 * 判断moduleCode是否是圈子列表
 */
fun isCircleMomentModuleList(moduleCode: String): Boolean =
    moduleCode == ModuleCodeEnum.CIRCLE_MOMENT_LIST.moduleCode ||
            moduleCode == ModuleCodeEnum.CIRCLE_MOMENT_PICTURE_VIEW.moduleCode ||
            moduleCode == ModuleCodeEnum.CIRCLE_MOMENT_VIDEO_VIEW.moduleCode


/**
 * 判断是否是推荐瀑布流列表
 */
fun isRecommendWaterFallList(moduleCode: String): Boolean {
    // True for the recommend list section code and for any waterfall card code, because both sets
    // of view types are in the list.
    val viewType = getViewType(moduleCode)
    return recommendWaterFallViewTypes.contains(viewType)
}

/**
 * 直播间卡片剔除
 *
 * 展示直播抢购卡片时，删除直播模块
 */
fun liveCardConvert(homeAllData: HomeData) {
    // Drops every live section module only while displayLiveSaleCard() returns true, and that
    // check runs once per live module.
    homeAllData.moduleList = homeAllData.moduleList.filter {
        !(it.moduleCode == ModuleCodeEnum.SECTION_CODE_LIVE.moduleCode && displayLiveSaleCard())
    }
}

/**
 * 将首页接口返回的公开课列表 一分为多
 * 将公开课模块的模块信息转化 修改 moduleCode
 * @param homeAllData
 */
fun publicListConvert(homeAllData: HomeData) {
    // The index is taken before filtering. Modules before it are unchanged by the filter, so
    // inserting at publicIndex puts the title where the first open class module was. If several
    // open class modules exist, only the first is expanded and the rest are dropped.
    val publicIndex =
        homeAllData.moduleList.indexOfFirst { it.moduleCode == ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode }
    val publicModuleInfo =
        homeAllData.moduleList.firstOrNull { it.moduleCode == ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode }

    // Nothing changes when there is no open class module or its course list is null or empty.
    if ((publicModuleInfo != null && !publicModuleInfo.moduleData?.courseList.isNullOrEmpty())) {
        //如果数据有公开课数据
        if (publicIndex >= 0 && publicIndex < homeAllData.moduleList.size) {
            homeAllData.moduleList = homeAllData.moduleList.filter {
                it.moduleCode != ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode
            }
            // A mutable copy is needed because the title, courses and footer are inserted by
            // index.
            val publicModules = homeAllData.moduleList.toMutableList()

            //第一个插入公开课默认title
            publicModules.add(publicIndex, publicModuleInfo.copy(moduleCode = ModuleCodeEnum.PUBLIC_TITLE.moduleCode))

            //展开课列表插入
            val itemList = publicOrSystemModuleInfoToList(publicModuleInfo)
            // Example: publicIndex 2 with 3 courses puts the title at 2 and the courses at 3 to 5.
            // When hasMore is set, the footer lands at 6.
            publicModules.addAll(publicIndex + 1, itemList)

            //是否需要插入查看更多
            if (publicModuleInfo.moduleData.hasMore) {
                // The footer reuses the whole open class module under the footer code.
                val lastModuleInfo = publicModuleInfo.copy(moduleCode = ModuleCodeEnum.PUBLIC_FOOTER.moduleCode)
                publicModules.add(publicIndex + 1 + itemList.size, lastModuleInfo)
            }
            homeAllData.moduleList = publicModules
        }
    }

}

/**
 * 将系统 返回的 课表课程列表信息 一分为多
 *
 * 原module转成多个单个课程的modelInfo
 *
 */
fun publicOrSystemModuleInfoToList(
    homeModuleInfo: HomeModuleInfo,
    offset: Int = 0
): List<HomeModuleInfo> = homeModuleInfo.moduleData.courseList.mapIndexed { index, course ->

    HomeModuleInfo(
        moduleCode = homeModuleInfo.moduleCode,
        moduleData = HomeModuleData(hasMore = homeModuleInfo.moduleData.hasMore),
        course = course,
        realItemPosition = index + offset,
        realParentListSize = homeModuleInfo.moduleData.courseList.size,
        source = homeModuleInfo.source,
    )
}

/**
 * 处理module瀑布流编号
 * 将
 * [WaterFallEnum.FEED_RECOMMEND] 或 [WaterFallEnum.COURSE_CARD] 包括后面的 编号
 * 还原成真实的moduleCode
 */
fun String.realModuleCode(): String {
    // index is each entry's position in WaterFallEnum. Because realCode is reassigned inside the
    // loop, later entries are compared with the new value. A code matching no entry is returned
    // unchanged.
    var realCode = this
    WaterFallEnum.values().forEachIndexed { index, waterFallEnum ->
        if (realCode == waterFallEnum.moduleCode) {
            // The four feed layout codes map back to FEED_RECOMMEND's real code, and the video
            // course card maps back to COURSE_CARD's. Any other matching entry has its own
            // position, as text, passed to removeLastSuffix.
            realCode = when(realCode) {
                WaterFallEnum.HomeFeedCardDefaultView.moduleCode-> WaterFallEnum.FEED_RECOMMEND.realModuleCode
                WaterFallEnum.HomeFeedCard4Divide3View.moduleCode -> WaterFallEnum.FEED_RECOMMEND.realModuleCode
                WaterFallEnum.HomeFeedCard3Divide4View.moduleCode -> WaterFallEnum.FEED_RECOMMEND.realModuleCode
                WaterFallEnum.HomeFeedCard1Divide1View.moduleCode -> WaterFallEnum.FEED_RECOMMEND.realModuleCode
                WaterFallEnum.COURSE_CARD_VIDEO.moduleCode -> WaterFallEnum.COURSE_CARD.realModuleCode
                else -> realCode.removeLastSuffix(index.toString())
            }
        }
    }
    return realCode
}

/**
 * 在首页数据的module层,将推荐瀑布流的每个卡片数据转成 HomeModuleInfo
 *
 * @param homeModuleInfo 推荐瀑布流模块信息
 * @param offset 瀑布流卡片开始位置
 *
 */
fun recommendModuleInfoToList(
    homeModuleInfo: HomeModuleInfo,
    offset: Int = 0
): List<HomeModuleInfo> = homeModuleInfo.moduleData.recommendList.filter {
    // Filtering runs before mapIndexed, so indexes count only kept cards, while realParentListSize
    // below uses the unfiltered size. For example, 10 cards with 2 dropped give positions offset
    // to offset+7 but a parent size of 10.
    Log.d("live_module", "cardCode: ${it.cardCode.moduleCode}")
    when {
        // A live sale card is kept only when displayLiveSaleCard() is true, and a school explore
        // card only when its content list is non-empty. Every other card is kept.
        it.cardCode.moduleCode == WaterFallEnum.HOME_LIVE_SALE_CARD.moduleCode -> {
            displayLiveSaleCard()
        }
        it.cardCode.moduleCode == WaterFallEnum.SCHOOL_EXPLORE_CARD.moduleCode ->
            it.cardData.schoolExploreCardVO.contentList.isNotEmpty()
        else ->{
            true
        }
    }
}.mapIndexed { index, recommendWaterfall ->
    var cardCode = recommendWaterfall.cardCode.moduleCode
    when {
        // A course card switches to the video template only when isVideoCard is set, the toggle is
        // on and the first video has both a non-blank url and a non-blank cover.
        cardCode == WaterFallEnum.COURSE_CARD.moduleCode -> {
            var videoPlayUrl:String = ""
            val course = recommendWaterfall.cardData.course
            val coverUrl = course.courseVideoList.firstOrNull()?.coverUrl ?: ""
            course.courseVideoList.firstOrNull()?.videoUrl?.let {
                videoPlayUrl = it
            }
            //isVideoCard开关打开时且下发了视频地址和封面后才会切换模版
            cardCode = if (course.isVideoCard && showVideoCardSyncToggle() && !videoPlayUrl.isNullOrBlank()&& !coverUrl.isNullOrBlank()) WaterFallEnum.COURSE_CARD_VIDEO.moduleCode else cardCode
            Tracker.d("转换视频卡片使用新的ModuleCode").withInt("realItemPosition", index + offset).withString("videoPlayUrl",videoPlayUrl).track()
            // The variable is reused as the image to preload: the course cover for a plain card,
            // or the first video's cover for a video card.
            videoPlayUrl =  if (cardCode!=WaterFallEnum.COURSE_CARD_VIDEO.moduleCode) course.coverUrl else coverUrl

            videoPlayUrl.let {
                //图片预加载
                if (CommonRockHelper.isEnablePreLoad()) ImagePreLoadManger.preLoadWithDownloadOnly(it)
            }
            // Ad tracking runs for every course card, whichever template it ends up with.
            trackCourseAdDataEvent(course)
        }
        cardCode == WaterFallEnum.FEED_RECOMMEND.moduleCode -> {
            val moment = recommendWaterfall.cardData.momentCardVO
            var imgUrl = ""
            // The image is the video cover if it is non-blank, otherwise the first picture. If the
            // video or its coverUrl is null, the block is skipped and imgUrl stays empty even when
            // pictures exist.
            moment.momentDetail.video?.coverUrl?.let {
                if (it.isBlank()) moment.momentDetail.pictureUrls.firstOrNull()
                    ?.let { it1 -> imgUrl = it1 } else imgUrl = it
            }

            // The preload call is made even when imgUrl is empty.
            if (CommonRockHelper.isEnablePreLoad()) ImagePreLoadManger.preLoadWithDownloadOnly(imgUrl)

            //如果没有封面图，走默认类型
            cardCode = if (imgUrl.isBlank()) {
                WaterFallEnum.HomeFeedCardDefaultView.moduleCode
            } else {
                when (moment.momentDetail.ratio) {
                    "4:3" -> WaterFallEnum.HomeFeedCard4Divide3View.moduleCode
                    "3:4" -> WaterFallEnum.HomeFeedCard3Divide4View.moduleCode
                    "1:1" -> WaterFallEnum.HomeFeedCard1Divide1View.moduleCode
                    else -> cardCode
                }
            }
        }
        // Only the first ad's icon is preloaded, and only when the ad list is non-empty.
        cardCode == WaterFallEnum.AD_CARD.moduleCode || cardCode == WaterFallEnum.MOMENT_AD.moduleCode -> {
            //图片预加载
            val adInfo = recommendWaterfall.cardData.onlyAdCardVO.adList.firstOrNull()
            adInfo?.let {
                if (CommonRockHelper.isEnablePreLoad()) {
                    ImagePreLoadManger.preLoadWithDownloadOnly(it.icon)
                }
            }

        }
    }

    // Each row copies hasMore and the tab list and selected tab from the parent. Positions start
    // at offset, which defaults to 0.
    HomeModuleInfo(
        moduleCode = cardCode,
        moduleData = HomeModuleData(hasMore = homeModuleInfo.moduleData.hasMore, homePageTabList = homeModuleInfo.moduleData.homePageTabList, homePageLastSelectedTabId = homeModuleInfo.moduleData.homePageLastSelectedTabId),
        recommendCardData = recommendWaterfall,
        realItemPosition = index + offset,
        realParentListSize = homeModuleInfo.moduleData.recommendList.size,
        source = homeModuleInfo.source,
    )
}


/**
 * 将原首页的课程瀑布流的module删掉,新增 ModuleInfoList 作为课程瀑布流出现
 *
 */
fun recommendWaterFallConvert(
    homeAllData: HomeData
) {
    // The warning is tracked only when no module has a waterfall code.
    val isNull = homeAllData.moduleList.any { isRecommendWaterFallList(it.moduleCode) }
    if (!isNull) {
        Tracker.w("recommendWaterFallConvert-isNull")
            .withInt("moduleListSize", homeAllData.moduleList.size).track()
    }

    // Only the last module is considered, and this holds its code, not an index. An empty list
    // gives an empty string.
    val recommendIndex =
        homeAllData.moduleList.lastOrNull()?.moduleCode ?: ""
    if (isRecommendWaterFallList(recommendIndex)) {
        //是推荐瀑布流类型

        //获取最后一个模块信息
        val recommendModuleInfo =
            homeAllData.moduleList.lastOrNull()
        val recommendList = recommendModuleInfo?.moduleData?.recommendList

        // The conversion runs only with a non-empty recommend list; otherwise the last module
        // stays as it is.
        if (recommendModuleInfo != null && !recommendList.isNullOrEmpty()) {
            //剔除首页最后一项
            homeAllData.moduleList = homeAllData.moduleList.filterIndexed { index, _ ->
                index != homeAllData.moduleList.size - 1
            }.toMutableList()

            //新增瀑布流item
            val courseCardPositionList = recommendModuleInfoToList(recommendModuleInfo)
            // The two userNewHomeList() conditions exclude each other, so at most one header row
            // goes before the cards. The result is the earlier modules, an optional title or
            // banner, then the cards.
            Tracker.d("recommendWaterFallConvert-size").withInt("recommendModuleListSize", courseCardPositionList.size).track()
            if (!userNewHomeList() && !recommendModuleInfo.moduleConfig.title.isBlank()) {
                //新增标题
                homeAllData.moduleList = homeAllData.moduleList
                    .toMutableList().plus(
                        recommendModuleInfo.copy(moduleCode = ModuleCodeEnum.RECOMMEND_TITLE.moduleCode)
                    )
            }

            // When eduRockGroup is set, the tab title code is used even if a header image is also
            // present.
            if (userNewHomeList() && (recommendModuleInfo.moduleConfig.headerImageUrl.isNotBlank() || recommendModuleInfo.moduleData.eduRockGroup)) {
                //新增顶部banner
                val courseTitleModuleInfo = if(recommendModuleInfo.moduleData.eduRockGroup){
                    recommendModuleInfo.copy(moduleCode = ModuleCodeEnum.RECOMMEND_TITLE_WITH_TAB.moduleCode)
                } else {
                    recommendModuleInfo.copy(moduleCode = ModuleCodeEnum.RECOMMEND_IMAGE_TITLE.moduleCode)
                }
                homeAllData.moduleList = homeAllData.moduleList.toMutableList().plus(courseTitleModuleInfo)
            }
            homeAllData.moduleList = homeAllData.moduleList
                .toMutableList()
                .plus(courseCardPositionList)
        }
    }
}


/**
 * 将系统列表 （课表推荐，课表热门）
 *
 * 删除 系统列表模块，增加header 并将课程信息转换成多个
 *
 */
fun systemListConvert(
    homeAllData: HomeData
) {

    // Only the last module is checked. It must carry the recommend or hot schedule code and have
    // courses.
    val systemModuleInfo =
        homeAllData.moduleList.lastOrNull()

    if (systemModuleInfo != null &&
        (systemModuleInfo.moduleCode == ModuleCodeEnum.SECTION_CODE_CLAZZ_RECOMMEND.moduleCode || systemModuleInfo.moduleCode == ModuleCodeEnum.SECTION_CODE_CLAZZ_HOT.moduleCode) &&
        systemModuleInfo.moduleData.courseList.isNotEmpty()
    ) {

        //如果数据有系统数据
        //将 系统module 最后一个转成多条系统内容
        homeAllData.moduleList = homeAllData.moduleList.filterIndexed { index, _ ->
            index != homeAllData.moduleList.size - 1
        }

        //多条系统课程
        val itemList =
            publicOrSystemModuleInfoToList(systemModuleInfo)

        // The header row reuses the whole schedule module under HOT_RECOMMEND_TITLE, followed by
        // one row per course, with positions from 0.
        homeAllData.moduleList = homeAllData.moduleList.toMutableList()
            .plus(
                systemModuleInfo.copy(moduleCode = ModuleCodeEnum.HOT_RECOMMEND_TITLE.moduleCode)
            )
        homeAllData.moduleList = homeAllData.moduleList.toMutableList().plus(itemList)
    }
}


/**
 * 转换 关注或者圈子列表的数据
 *
 * 关注列表数据 转换为首页卡片 追加到首页列表末尾
 *
 */
fun transferMomentModule2MomentCards(
    homeAllData: HomeData,
    offset:Int,
    momentEdit: Boolean,
    pageType:Int
):List<HomeModuleInfo> {
    //查询关注或圈子模块是否已经存在
    val careModuleList = homeAllData.moduleList.find {
        // The first follow or circle module supplies the moments.
        it.moduleCode == ModuleCodeEnum.MOMENT_FOLLOW.moduleCode || it.moduleCode == ModuleCodeEnum.CIRCLE_MOMENT_LIST.moduleCode
    }

    //将原数据去除
    homeAllData.moduleList = homeAllData.moduleList.filter {
        // Every follow and circle module is removed, not just the one found.
        !(it.moduleCode == ModuleCodeEnum.MOMENT_FOLLOW.moduleCode || it.moduleCode == ModuleCodeEnum.CIRCLE_MOMENT_LIST.moduleCode)
    }

    //将原数据填充
    val momentCards = getMomentCardsListFromMomentModule(careModuleList,offset,momentEdit,pageType)
    // Cards are appended at the end wherever the module was. With no such module, nothing is added
    // and an empty list is returned.
    homeAllData.moduleList = homeAllData.moduleList + momentCards

    // The new cards are returned on their own, apart from the updated full list.
    return momentCards
}
