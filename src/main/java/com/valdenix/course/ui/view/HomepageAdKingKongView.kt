/*
 * Binds a home module's ad entries into the King Kong layout of HomeKingKongBaseView and handles
 * taps and impressions on them. bind runs the module through convertModuleInfo, keeps it and
 * prefetches its banners for Noah. It then passes a name-and-icon list to setData with the current
 * kingKongType. The callbacks registered in init send each tapped or shown index, together with
 * the module given by the base view, to handlers that navigate and report statistics.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.convertToBanner
import com.valdenix.course.api.model.getAdSource
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.statistic.eventAdViewClick
import com.valdenix.course.statistic.eventAdViewShow
import com.valdenix.course.statistic.eventNormalKingKongBrowse
import com.valdenix.course.statistic.eventNormalKingKongClick
import com.valdenix.course.util.prefetchSSRForNoah
import com.valdenix.coursecard.util.showVideoCardSyncToggle
import com.valdenix.subject.util.hideSubjectTab
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.common.util.appendUriParameter
import com.callaria.superclass.common.util.convertToInt
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.utils.feed.getGroupName

class HomepageAdKingKongView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HomeKingKongBaseView(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * Read only inside bind, so a change takes effect on the next bind.
     */
    var kingKongType = KingKongType.LimitMaxCOLUMN

    init {
        // The third callback argument is ignored; only the index and module are used.
        setOnKingKongItemClick { index, moduleInfo, _ ->
            handleKingKongClick(index, moduleInfo)
        }
        setOnKingKongItemShow { index, moduleInfo, _ ->
            handleKingKongShow(index, moduleInfo)
        }
    }

    private fun handleKingKongClick(index: Int, moduleInfo: HomeModuleInfo) {
        val route = ARouter.getInstance().build("/hybrid/hybrid_service")
        // Without a service, Noah is used and prefetch is 0.
        val service = route.navigation(context) as IHybridService?
        val isUseNoah = service?.useNoah() ?: true
        val useNoahPrefetch = if (service?.useNoahPrefetch() == true) 1 else 0

        val banners = moduleInfo.convertToBanner()
        // An out-of-range index is ignored.
        if (index >= 0 && index < banners.size) {
            val banner = banners[index]
            // Marks only jumpType 1 http urls, before query parameters are appended.
            val item = banner.material?.extra?.url?.takeIf { banner.material?.jumpType == 1 && it.startsWith("http") }
            if (item != null) {
                service?.markClickForWebSpeed(item, if (isUseNoah) "noah" else "web", "home_kings")
            }
            val hasSubject = hideSubjectTab().convertToInt().toString()
            val isVideo = showVideoCardSyncToggle().convertToInt().toString()
            // Adds the two parameters only when both flags convert to "1".
            banner.material?.extra?.url = banner.material?.extra?.url?.let {
                if (hasSubject == "1" && isVideo == "1") it.appendUriParameter("showSecondCategory", hasSubject)
                    ?.appendUriParameter("isJumpVideoDetail", isVideo) else it
            }
            // Sends "0" for the "control" group, otherwise "1".
            val isNewPage = if (getGroupName() == "control") "0" else "1"
            banner.material?.extra?.run {
                url = url?.appendUriParameter("isNewHomePage", isNewPage)
            }
            // Navigates with the edited banner, so the parameters reach the target page.
            BannerUtils.jumpToActivity(context, banner, isUseNoah, useNoahPrefetch, "home_kings")
            // Falls back from the banner's adId (when empty or "0") to the same-index adList id,
            // then to "-1".
            val adId = banners[index].adId.takeIf {
                it.isNotEmpty() && it != "0"
            } ?: if (index in 0 until moduleInfo.moduleData.adList.size) moduleInfo.moduleData.adList[index].id else "-1"

            // The ad click event needs the banner's own id; an id that does not parse becomes -1.
            if (banners[index].adId.isNotEmpty() && banners[index].adId != "0") {
                eventAdViewClick(banners[index], adId.toIntOrNull() ?: -1, moduleInfo.getAdSource(index), index)
            }
            eventNormalKingKongClick("5311152778602496", adId, "首页", index)
        }
    }

    /**
     * Reports impressions with the same id rule as clicks, without navigating.
     */
    private fun handleKingKongShow(index: Int, moduleInfo: HomeModuleInfo) {
        val banners = moduleInfo.convertToBanner()
        if (index >= 0 && index < banners.size) {
            val adId = banners[index].adId.takeIf {
                it.isNotEmpty() && it != "0"
            } ?: if (index in 0 until moduleInfo.moduleData.adList.size) moduleInfo.moduleData.adList[index].id else "-1"
            if (banners[index].adId.isNotEmpty() && banners[index].adId != "0") {
                eventAdViewShow(banners[index], adId.toIntOrNull() ?: -1, moduleInfo.getAdSource(index), index)
            }
            eventNormalKingKongBrowse("5311152778602496", adId, "首页", index)
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // The converted module is stored and then used for the banner list, so the click and show
        // handlers index the same data.
        this.moduleInfo = convertModuleInfo(moduleInfo)
        val dataList = mutableListOf<KingKongData>()
        val banners = this.moduleInfo.convertToBanner()
        // Unlike the grid page, this has no empty-adList check; bind continues whatever the list
        // holds.
        prefetchSSRForNoah(banners)
        banners.forEach {
            val iconUrl = it.material?.icon
            // Banners with a null icon are left out of the list.
            if (iconUrl != null)
                dataList.add(KingKongData(it.name, iconUrl))
        }
        setData(dataList, kingKongType)
    }

    override fun initView(
        subjectId: Int,
        moduleCode: String
    ) {
        // Only the subject id is stored; moduleCode is not used here.
        this.subjectId = subjectId
    }
}
