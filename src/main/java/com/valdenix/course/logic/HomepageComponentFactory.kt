/*
 * Builds the item views for a homepage list laid out by a StaggeredGridLayoutManager, picking a
 * view class from an integer view type. createView first tracks the creation, then walks a when
 * chain over ModuleCodeEnum view types, falls back to the waterfall types from
 * getRecommendWaterFallList, and ends with a hidden placeholder. Every returned view gets
 * full-width, wrap-content staggered layout params, and any type missing from recommendViewTypes
 * also gets 15dp side margins. recommendViewTypes is mutable per-instance state: the king-kong
 * branch can add or remove its own type, which changes the margin decision for that call and for
 * later ones. Views that are a HomepageViewProxy then get subjectId and the module code from
 * findModuleCode.
 */
package com.valdenix.course.logic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.ModuleCodeEnum.*
import com.valdenix.course.R
import com.valdenix.course.ui.adapter.PublicClazzCardListener
import com.valdenix.course.ui.view.ActivityAdSectionView
import com.valdenix.course.ui.view.AutoScrollBannerSectionView
import com.valdenix.course.ui.view.CapsuleAdSectionView
import com.valdenix.course.ui.view.CircleSectionTitleView
import com.valdenix.course.ui.view.CourseBigSectionView
import com.valdenix.course.ui.view.CourseSelectionSectionView
import com.valdenix.course.ui.view.GoodCourseItemView
import com.valdenix.course.ui.view.HomeCardChipHorizontalScrollView
import com.valdenix.course.ui.view.HomeCardImageTitleView
import com.valdenix.course.ui.view.HomeCardRealFooterView
import com.valdenix.course.ui.view.HomeCardTitleView
import com.valdenix.course.ui.view.HomeCardTitleWithTabView
import com.valdenix.course.ui.view.HomeValdeNixCardRealFooterView
import com.valdenix.course.ui.view.HomePageMaterialView
import com.valdenix.course.ui.view.HomePageNewsCardView
import com.valdenix.course.ui.view.HomePageQuestionChapterCardView
import com.valdenix.course.ui.view.HomeSeriesCourseView
import com.valdenix.course.ui.view.HomeTofuBlockView
import com.valdenix.course.ui.view.HomepageAdKingKongView
import com.valdenix.course.ui.view.HomepageCardKingKongView
import com.valdenix.course.ui.view.HomepageKingKongViewNew
import com.valdenix.course.ui.view.HomepagePorcelainView
import com.valdenix.course.ui.view.HotActivitySectionView
import com.valdenix.course.ui.view.IntroduceSectionView
import com.valdenix.course.ui.view.KingKongType
import com.valdenix.course.ui.view.LimitedTimeOfferSectionView
import com.valdenix.course.ui.view.LiveAdSectionView
import com.valdenix.course.ui.view.MaterialObjectView
import com.valdenix.course.ui.view.MineCourseSectionView2
import com.valdenix.course.ui.view.PrepareCourseSectionView
import com.valdenix.course.ui.view.PublicCourseItemView
import com.valdenix.course.ui.view.PublicFooterView
import com.valdenix.course.ui.view.PublicTitleView
import com.valdenix.course.ui.view.PublicTitleView4K12
import com.valdenix.course.ui.view.RecentlyLiveCourseSectionView
import com.valdenix.course.ui.view.RecommendBannerView
import com.valdenix.course.ui.view.RecommendCourseSectionView
import com.valdenix.course.ui.view.SchoolExploreSectionView
import com.valdenix.course.ui.view.TeacherHallSectionView
import com.valdenix.course.ui.view.TeacherMienSectionView
import com.valdenix.course.ui.view.ToolsSectionView
import com.valdenix.course.ui.view.bff.HomeAdCardView
import com.valdenix.course.ui.view.bff.HomePageMaterialViewV2
import com.valdenix.course.ui.view.bff.HomePageNewsViewV2
import com.valdenix.course.ui.view.bff.HomePageQuestionViewV2
import com.valdenix.course.ui.view.bff.NewChipHorizontalScrollView
import com.valdenix.course.ui.view.bff.TopicTextView
import com.valdenix.course.ui.view.bff.care.CarePostCardPictureView
import com.valdenix.course.ui.view.bff.care.CarePostCardVideoView
import com.valdenix.course.ui.view.bff.care.CirclePostCardVideoView
import com.valdenix.course.ui.view.bff.circle.CircleAdSectionView
import com.valdenix.course.ui.view.bff.circle.FeaturedCirclesSectionView
import com.valdenix.course.ui.view.bff.clockIn.ClockInAutoView
import com.valdenix.course.ui.view.bff.feed.HomeFeedAdCard
import com.valdenix.course.ui.view.bff.feed.HomeFeedCard1Divide1View
import com.valdenix.course.ui.view.bff.feed.HomeFeedCard3Divide4View
import com.valdenix.course.ui.view.bff.feed.HomeFeedCard4Divide3View
import com.valdenix.course.ui.view.bff.feed.HomeFeedCardDefaultView
import com.valdenix.course.ui.view.bff.feed.HomeFeedCardView
import com.valdenix.course.ui.view.bff.feed.HomeFeedFakeCardView
import com.valdenix.course.ui.view.bff.topicBanner.TopicBannerView
import com.valdenix.course.ui.view.livesale.HomeLiveSaleCardView
import com.valdenix.course.ui.view.livesale.NewHomeLiveSaleCardView
import com.valdenix.course.ui.view.newpeople.NewPeopleViewZone
import com.valdenix.course.ui.view.video.HomeVideoSeriesCourseView
import com.valdenix.course.util.getEmptyView
import com.valdenix.course.util.isNewHomeList
import com.valdenix.course.viewmodel.getRecommendWaterFallList
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.valdenix.subject.util.TutuSubjectTabABTestManger
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.utils.feed.useNewHomepageTable
import com.callaria.superclass.utils.feed.useNewKingKongView
import com.callaria.superclass.utils.feed.userNewHomeList

/**
 * subjectId is passed to several section views and to initView. cardListener reaches only
 * PublicCourseItemView and may stay null.
 */
class HomepageComponentFactory(private val subjectId: Int, private val cardListener: PublicClazzCardListener? = null) {

    /**
     * View types listed here skip the 15dp side margins that createView adds to every other type.
     * Membership is tested with contains, so the order of entries has no effect.
     */
    private val recommendViewTypes = mutableListOf<Int>(
        SECTION_CODE_RECENTLY_LIVE.viewType,
        SECTION_CODE_CHIP_CARD_BANNER.viewType,
        SECTION_CODE_OPEN_CLAZZ.viewType,
        SECTION_CODE_PREPARE_COURSE.viewType,
        SECTION_CODE_MINE_COURSE.viewType,
        NORMAL_TRANSFORMERS.viewType,
        CLOCK_IN.viewType,
        SECTION_CODE_TEACHER_STYLE.viewType,
        SECTION_CODE_WONDERFUL_COURSE.viewType,
        CIRCLE_LIST.viewType,
        CIRCLE_AD.viewType,//圈子广告位
        CARE_MOMENT_PICTURE_VIEW.viewType,
        CARE_MOMENT_VIDEO_VIEW.viewType,
        CIRCLE_MOMENT_VIDEO_VIEW.viewType,
        CIRCLE_MOMENT_PICTURE_VIEW.viewType,
        RECOMMEND_IMAGE_TITLE.viewType,
        RECOMMEND_TITLE_WITH_TAB.viewType,
        CIRCLE_SECTION_TITLE.viewType,
        COURSE_PORCELAIN.viewType
    )

    /**
     * The waterfall types are appended once, when the factory is built, so waterfall cards also
     * skip side margins. Each factory has its own list, so king-kong edits made by one instance do
     * not reach another.
     */
    init {
        recommendViewTypes.addAll(getRecommendWaterFallList())
    }

    /**
     * Called from createView only when viewType is in the waterfall list and no earlier branch
     * matched. A listed type that has no case here yields a plain, visible View, unlike the GONE
     * placeholder createView uses.
     */
    private fun createWaterFallView(viewType: Int, context: Context): View {
        return when (viewType) {
            WaterFallEnum.SCHOOL_EXPLORE_CARD.viewType -> SchoolExploreSectionView(context)
            WaterFallEnum.COURSE_CARD.viewType -> HomeSeriesCourseView(context)
            WaterFallEnum.COURSE_CARD_VIDEO.viewType -> HomeVideoSeriesCourseView(context)
            // The isNewHomeList and userNewHomeList flags are read on each call, so a flag change
            // affects only views created afterwards, not ones already built.
            WaterFallEnum.QUESTION_CHAPTER.viewType -> if (isNewHomeList()) HomePageQuestionViewV2(context) else HomePageQuestionChapterCardView(context)
            WaterFallEnum.NEWS_INFO.viewType -> if (isNewHomeList()) HomePageNewsViewV2(context) else HomePageNewsCardView(context)
            WaterFallEnum.FOLDER_MATERIAL.viewType -> if (isNewHomeList()) HomePageMaterialViewV2(context) else HomePageMaterialView(context)
            WaterFallEnum.TEXT_CARD.viewType -> TopicTextView(context)
            WaterFallEnum.AD_BANNER.viewType -> RecommendBannerView(context)
            WaterFallEnum.HOME_LIVE_SALE_CARD.viewType -> if (userNewHomeList()) NewHomeLiveSaleCardView(context) else HomeLiveSaleCardView(context)
            WaterFallEnum.TOPIC_BANNER.viewType -> TopicBannerView(context)
            WaterFallEnum.FEED_RECOMMEND_FAKE.viewType-> HomeFeedFakeCardView(context)
            WaterFallEnum.FEED_RECOMMEND.viewType-> HomeFeedCardView(context)
            WaterFallEnum.HomeFeedCardDefaultView.viewType-> HomeFeedCardDefaultView(context)
            WaterFallEnum.HomeFeedCard4Divide3View.viewType-> HomeFeedCard4Divide3View(context)
            WaterFallEnum.HomeFeedCard3Divide4View.viewType-> HomeFeedCard3Divide4View(context)
            WaterFallEnum.HomeFeedCard1Divide1View.viewType-> HomeFeedCard1Divide1View(context)
            WaterFallEnum.AD_CARD.viewType -> HomeAdCardView(context)
            WaterFallEnum.MOMENT_AD.viewType-> HomeFeedAdCard(context)
            else -> View(context)
        }
    }

    /**
     * 上报createView
     * @param viewType Int
     */
    private fun reportCreateView(viewType: Int) {
        // Every matching enum entry is tracked, not just the first. Types that are in the
        // waterfall list are skipped here and left to the WaterFallEnum loop below. A type that
        // matches no entry in either enum produces no event.
        for (moduleCodeEnum in ModuleCodeEnum.values()) {
            if (moduleCodeEnum.viewType == viewType) {
                //非瀑布流上报
                if (!getRecommendWaterFallList().contains(viewType))
                    Tracker.d("createView name = ${moduleCodeEnum.moduleCode}")
                        .withInt("viewType", viewType).track()
            }
        }

        // This loop runs whatever the first loop did, so a type that matches both enums but is
        // absent from the waterfall list is tracked once by each loop.
        for (waterFallEnum in WaterFallEnum.values()) {
            if (waterFallEnum.viewType == viewType) {
                Tracker.d("createView name = ${waterFallEnum.moduleCode}")
                    .withInt("viewType", viewType).track()
            }
        }
    }

    /**
     * With no break, the last matching ModuleCodeEnum wins. WaterFallEnum is searched only when
     * that first pass found nothing, so a type that matches both enums gets the ModuleCodeEnum
     * code. If neither enum matches, the result stays empty.
     */
    private fun findModuleCode(viewType: Int): String {
        var moudleCode = ""
        for (moduleCodeEnum in ModuleCodeEnum.values()) {
            if (moduleCodeEnum.viewType == viewType) {
                moudleCode = moduleCodeEnum.moduleCode
            }
        }

        if (moudleCode.isEmpty()) {
            for (waterFallEnum in WaterFallEnum.values()) {
                if (waterFallEnum.viewType == viewType) {
                    moudleCode = waterFallEnum.moduleCode
                }
            }
        }

        return moudleCode
    }

    /**
     * Tracking runs before anything is built, so it fires even for unknown types that end as the
     * hidden placeholder. fragment is used only by PrepareCourseSectionView and may be null.
     */
    fun createView(parent: ViewGroup, viewType: Int, fragment: Fragment?): View {
        reportCreateView(viewType)
        val context = parent.context
        // Branches are tested top-down and the first match wins. A type that matches an explicit
        // branch therefore never reaches the waterfall fallback near the end.
        val view = when {
            viewType == SECTION_CODE_BANNER.viewType -> {
                AutoScrollBannerSectionView(context)
            }
            viewType == SECTION_CODE_CHIP_CARD_BANNER.viewType -> {
                HomeCardChipHorizontalScrollView(context, subjectId = subjectId)
            }
            viewType == HOME_TOFU_BLOCK.viewType-> {
                HomeTofuBlockView(context)
            }
            viewType == CHIP_CARD_BANNER_NEW.viewType-> {
                NewChipHorizontalScrollView(context, subjectId = subjectId)
            }
            viewType == SECTION_CODE_CAPSULE.viewType -> {
                CapsuleAdSectionView(context)
            }
            viewType == SECTION_CODE_LIVE.viewType -> {
                LiveAdSectionView(context)
            }
            viewType == COURSE_PORCELAIN.viewType -> {
                HomepagePorcelainView(context)
            }
            // On the new-table path the type is always added to recommendViewTypes, so the view
            // gets no side margins. On the old path the app label decides the margins, the layout
            // kind and the padding.
            viewType == SECTION_CODE_KING_KONG.viewType -> {
                if (useNewHomepageTable()) {
                    HomepageKingKongViewNew(context).also {
                        // The same view class gets the ad type here and the normal type in the
                        // NORMAL_TRANSFORMERS branch.
                        it.kingKongType = HomepageKingKongViewNew.TYPE_KING_KONG_AD
                        if (!recommendViewTypes.contains(SECTION_CODE_KING_KONG.viewType)) {
                            recommendViewTypes.add(SECTION_CODE_KING_KONG.viewType)
                        }
                    }
                } else {
                    HomepageAdKingKongView(context).also {
                        // For "tutu" with the new home enabled, the type joins the list, so no
                        // margins are set. 15dp side padding and a gradient background then take
                        // their place. Otherwise the type is removed so the margins return, and
                        // the padding and background are cleared.
                        if (IAppContext.get().getAppLabel() == "tutu") {
                            if (TutuSubjectTabABTestManger.newHome()) {
                                if (!recommendViewTypes.contains(SECTION_CODE_KING_KONG.viewType)) {
                                    recommendViewTypes.add(SECTION_CODE_KING_KONG.viewType)
                                }
                                it.setPadding(15.getDp(), it.paddingTop, 15.getDp(), it.paddingBottom)
                                val drawable = ContextCompat.getDrawable(it.context, R.drawable.gradient_top_bg)
                                it.background = drawable
                            } else {
                                // The removal matters because the list lives as long as the
                                // factory: an earlier call may have added the type, and leaving it
                                // there would keep the margins off.
                                if (recommendViewTypes.contains(SECTION_CODE_KING_KONG.viewType))
                                    recommendViewTypes.remove(SECTION_CODE_KING_KONG.viewType)
                                it.setPadding(0, it.paddingTop, 0, it.paddingBottom)
                                it.background = null
                            }
                        }

                        // The label checks are separate ifs, but one label string can match at
                        // most one of them. For labels other than the three checked, the list is
                        // left as earlier calls left it, so the margins depend on call history.
                        if (IAppContext.get().getAppLabel() == "ketang") {
                            if (!recommendViewTypes.contains(SECTION_CODE_KING_KONG.viewType)) {
                                recommendViewTypes.add(SECTION_CODE_KING_KONG.viewType)
                            }
                            it.kingKongType = KingKongType.Single
                        }

                        if (IAppContext.get().getAppLabel() == "valdenix") {
                            if (!recommendViewTypes.contains(SECTION_CODE_KING_KONG.viewType)) {
                                recommendViewTypes.add(SECTION_CODE_KING_KONG.viewType)
                            }
                            it.kingKongType = KingKongType.Average
                        }

                        // Only the bottom padding is changed, to 4dp. The left and right values
                        // set above for "tutu" are kept.
                        if (userNewHomeList()) {
                            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 4.getDp())
                        }
                    }
                }
            }
            // NORMAL_TRANSFORMERS is in the initial recommendViewTypes, so both the new and the
            // old king-kong view get no side margins.
            viewType == NORMAL_TRANSFORMERS.viewType -> {
                if (useNewKingKongView()) {
                    HomepageKingKongViewNew(context).also {
                        it.kingKongType = HomepageKingKongViewNew.TYPE_KING_KONG_NORMAL
                    }
                } else {
                    HomepageCardKingKongView(context).apply {
                        if (userNewHomeList()) {
                            setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, 4.getDp())
                        }
                    }
                }
            }
            viewType == SECTION_CODE_MATERIAL_OBJECT.viewType -> {
                MaterialObjectView(context)
            }
            viewType == SECTION_CODE_BIG_COURSE_CARD.viewType -> {
                CourseBigSectionView(context)
            }
            viewType == SECTION_CODE_RECENTLY_LIVE.viewType -> {
                RecentlyLiveCourseSectionView(context)
            }
            viewType == CLOCK_IN.viewType-> {
                ClockInAutoView(context)
            }
            // Two section codes share GoodCourseItemView, and both receive subjectId.
            viewType == SECTION_CODE_CLAZZ_RECOMMEND.viewType || viewType == SECTION_CODE_CLAZZ_HOT.viewType -> {
                GoodCourseItemView(context, subjectId = subjectId)
            }
            viewType == SECTION_CODE_OPEN_CLAZZ.viewType -> {
                PublicCourseItemView(context, cardListener)
            }
            // The K12 homepage check picks which title view class to use. The view type stays the
            // same in both cases.
            viewType == PUBLIC_TITLE.viewType -> {
                if (IAppContext.get().isK12HomePage()) {
                    PublicTitleView4K12(context)
                } else {
                    PublicTitleView(context)
                }
            }
            viewType == PUBLIC_FOOTER.viewType -> {
                PublicFooterView(context)
            }
            viewType == SECTION_CODE_EMPTY_VIEW.viewType -> {
                getEmptyView(context)
            }
            // The footer class depends on the app label: "valdenix" gets its own footer and every
            // other label gets the shared one.
            viewType == SECTION_CODE_FOOTER.viewType -> {
                if (IAppContext.get().getAppLabel() == "valdenix") {
                    HomeValdeNixCardRealFooterView(context)
                } else {
                    HomeCardRealFooterView(context)
                }
            }
            // Care and circle picture posts share one view class. The video posts below are split
            // into two classes.
            viewType == CARE_MOMENT_PICTURE_VIEW.viewType || viewType == CIRCLE_MOMENT_PICTURE_VIEW.viewType -> {
                CarePostCardPictureView(context)
            }
            viewType == CARE_MOMENT_VIDEO_VIEW.viewType -> {
                CarePostCardVideoView(context)
            }
            viewType == CIRCLE_MOMENT_VIDEO_VIEW.viewType -> {
                CirclePostCardVideoView(context)
            }
            // Plain and hot recommend titles share HomeCardTitleView.
            viewType == RECOMMEND_TITLE.viewType || viewType == HOT_RECOMMEND_TITLE.viewType -> {
                HomeCardTitleView(context)
            }
            viewType == SECTION_CODE_CLAZZ_COURSE_CARD.viewType -> {
                RecommendCourseSectionView(context, subjectId = subjectId)
            }
            viewType == SECTION_CODE_ACTIVITY.viewType -> {
                ActivityAdSectionView(context, subjectId = subjectId)
            }
            viewType == NEWBORN_ZONE.viewType -> {
                NewPeopleViewZone(context, subjectId = subjectId)
            }
            // The fragment argument reaches only this view, so callers that pass null affect only
            // this section.
            viewType == SECTION_CODE_PREPARE_COURSE.viewType -> {
                PrepareCourseSectionView(context, fragment = fragment)
            }
            viewType == SECTION_CODE_MINE_COURSE.viewType -> {
                MineCourseSectionView2(context)
            }
            viewType == SECTION_CODE_TEACHER_HALL.viewType -> {
                TeacherHallSectionView(context)
            }
            viewType == SECTION_CODE_TOOLS_PARAM.viewType -> {
                ToolsSectionView(context)
            }
            viewType == SECTION_CODE_INTRODUCE.viewType -> {
                IntroduceSectionView(context)
            }
            viewType == SECTION_CODE_TEACHER_STYLE.viewType -> {
                TeacherMienSectionView(context)
            }
            viewType == SECTION_CODE_WONDERFUL_COURSE.viewType -> {
                CourseSelectionSectionView(context)
            }
            viewType == SECTION_CODE_HOT_ACTIVITY.viewType -> {
                HotActivitySectionView(context)
            }
            viewType == SECTION_CODE_SPECIAL_RECOMMEND.viewType -> {
                LimitedTimeOfferSectionView(context)
            }
            viewType == CIRCLE_LIST.viewType -> {
                FeaturedCirclesSectionView(context)
            }
            viewType == CIRCLE_AD.viewType -> {
                CircleAdSectionView(context)
            }
            viewType == CIRCLE_SECTION_TITLE.viewType -> {
                CircleSectionTitleView(context)
            }

            viewType == RECOMMEND_IMAGE_TITLE.viewType -> {
                HomeCardImageTitleView(context)
            }

            viewType == RECOMMEND_TITLE_WITH_TAB.viewType -> {
                HomeCardTitleWithTabView(context)
            }

            // The waterfall list is fetched again on every call, so types added to it at run time
            // are picked up here. This branch is reached only by types that no explicit branch
            // above matched.
            viewType in getRecommendWaterFallList() -> createWaterFallView(viewType, context)

            else -> View(context).apply {
                visibility = View.GONE
            }
        }

        // These params replace any the view set in its constructor. Using
        // StaggeredGridLayoutManager's own type lets that layout manager accept them without
        // converting. MATCH_PARENT width fills the item's span.
        view.layoutParams = StaggeredGridLayoutManager.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        )

        // This check runs after the when, so list changes made in the king-kong branch already
        // count. For example, SECTION_CODE_BANNER is not in the list and gets 15dp margins on each
        // side, while NORMAL_TRANSFORMERS does not. A HomepageViewProxy is initialised after this
        // step, with the code from findModuleCode.
        if (!recommendViewTypes.contains(viewType)) {
            view.updateMargin(left = 15.getDp(), right = 15.getDp())
        }

        (view as? HomepageViewProxy)?.initView(subjectId, findModuleCode(viewType))

        // The view comes back with layout params, margins and any proxy init applied. It is not
        // attached to parent here.
        return view
    }
}
