/*
 * Adapts the shared series course card to the home feed. bind turns the module's recommend card
 * data into a CourseCardUiState that carries the position and the enroll and detail sources, and
 * skips cards whose code is NONE. initView sets the statistic params and creates exposure logic
 * that reports one show on exposure and another on effective exposure. A feed refresh event makes
 * the exposure logic count the first exposure again.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.event.HomeRecommendFeedRefreshEvent
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.homePageCommonParams
import com.valdenix.coursecard.data.CourseCardUiState
import com.valdenix.coursecard.ui.view.SeriesCardView
import com.valdenix.coursecard.util.showVideoCardSyncToggle
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.valdenix.coursedata.api.util.getRealDetailSource
import com.valdenix.coursedata.api.util.getRealEnrollSource
import com.callaria.superclass.base.extensions.visible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("ReplaceGetOrSet")
class HomeSeriesCourseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : SeriesCardView(context, attrs), HomepageViewProxy {

    /**
     * Kept from the latest bind so the exposure position lambda reads the current value.
     */
    private var realItemPosition = 0

    /**
     * Null until initView runs; until then the refresh handler does nothing.
     */
    private var exposeLogic: HomePageExposeLogic? = null

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // A NONE card returns early and leaves the previous card state and position in place.
        if (moduleInfo.recommendCardData.cardCode == WaterFallEnum.NONE) {
            return
        }

        val cardData = moduleInfo.recommendCardData
        realItemPosition = moduleInfo.realItemPosition

        bind(
            CourseCardUiState(
                position = realItemPosition,
                enrollSource = cardData.getRealEnrollSource(),
                detailSource = cardData.getRealDetailSource(),
                course = cardData.cardData.course
            )
        )
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        // The subject id is passed as a string, along with a fixed event id and the "home" scope.
        setStatisticParam(homePageCommonParams, subjectId.toString(), "5311152778602496", "home")

        exposeLogic = HomePageExposeLogic(
            view = this,
            subjectId = subjectId,
            obtainPosition = { realItemPosition },
            moduleCode = moduleCode,
            obtainBizId = { course?.clazzId ?: "" }
        ) {
            // firstExpose is set before trackCardShow(false), so the plain show carries it;
            // effective exposure reports trackCardShow(true).
            firstExpose = it
            trackCardShow(false)
        }.apply {
            registerEffectiveExposeCallback {
                _, _ -> trackCardShow(true)
            }
        }
    }

    override val isFromHome = true

    /**
     * POSTING runs the handler on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: HomeRecommendFeedRefreshEvent) {
        exposeLogic?.notifyFirstCountExposeByRefresh()
    }

    override fun updateHeaderView() {
        super.updateHeaderView()
        // The video icon is visible only for a video course with the sync toggle on; a null course
        // hides it.
        binding.ivVideoIcon.visible(course?.isVideoCard == true && showVideoCardSyncToggle())
    }
}
