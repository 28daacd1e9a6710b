/*
 * Shows a home module's ad entries as one grid page and turns grid taps and impressions into
 * navigation and statistics. setData stores the module, converts it to banners, prefetches them
 * for Noah and fills the grid with name-and-icon states. It then wires the grid's click and show
 * callbacks to the two handlers. Each handler converts the stored module to banners again and
 * works on the banner at the grid index it is given, so setData must run before any callback can
 * act.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.convertToBanner
import com.valdenix.course.api.model.getAdSource
import com.valdenix.course.databinding.HomepageCardKingKongV2PageitemBinding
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
import com.callaria.superclass.gtui.widget.grid.GTUIGridUiState
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.utils.feed.getGroupName

class HomepageAdKingKongV2PageItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: HomepageCardKingKongV2PageitemBinding
    /**
     * Starts empty and is replaced on every setData; the handlers read it when they run, so they
     * see the last module set.
     */
    private var moduleInfo: HomeModuleInfo = HomeModuleInfo()
    private var subjectId: Int = 0

    init {
        // Inflates the layout with this view as parent and attaches it, so gtuiGridView becomes a
        // child of this FrameLayout.
        binding = HomepageCardKingKongV2PageitemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 模块项 - 点击
     */
    private fun onKingKongItemClick(index: Int) {
        val route = ARouter.getInstance().build("/hybrid/hybrid_service")
        // The service may be absent; then isUseNoah falls back to true and useNoahPrefetch to 0.
        val service = route.navigation(context) as IHybridService?
        val isUseNoah = service?.useNoah() ?: true
        val useNoahPrefetch = if (service?.useNoahPrefetch() == true) 1 else 0

        val banners = moduleInfo.convertToBanner()
        // An index outside the banner list makes the tap do nothing: no jump and no events.
        if (index >= 0 && index < banners.size) {
            val banner = banners[index]
            // Only a jumpType 1 banner whose url starts with "http" is marked for web speed, and
            // the mark uses the url before any query parameters are added.
            val item = banner.material?.extra?.url?.takeIf { banner.material?.jumpType == 1 && it.startsWith("http") }
            if (item != null) {
                service?.markClickForWebSpeed(item, if (isUseNoah) "noah" else "web", "home_kings")
            }
            val hasSubject = hideSubjectTab().convertToInt().toString()
            val isVideo = showVideoCardSyncToggle().convertToInt().toString()
            // Both flags are turned into "1"/"0" strings, and the two parameters are added only
            // when both are "1".
            banner.material?.extra?.url = banner.material?.extra?.url?.let {
                if (hasSubject == "1" && isVideo == "1") it.appendUriParameter("showSecondCategory", hasSubject)
                    ?.appendUriParameter("isJumpVideoDetail", isVideo) else it
            }
            // isNewHomePage is "0" only for the "control" group and "1" otherwise, and it is added
            // whenever the banner has extra data with a url.
            val isNewPage = if (getGroupName() == "control") "0" else "1"
            banner.material?.extra?.run {
                url = url?.appendUriParameter("isNewHomePage", isNewPage)
            }
            // Runs after the url edits so the jump target gets the added parameters.
            BannerUtils.jumpToActivity(context, banner, isUseNoah, useNoahPrefetch, "home_kings")
            // Uses the banner's own adId unless it is empty or "0", then the adList entry at the
            // same index, else "-1"; e.g. adId "0", index 1, three ads gives adList[1].id.
            val adId = banners[index].adId.takeIf {
                it.isNotEmpty() && it != "0"
            } ?: if (index in 0 until moduleInfo.moduleData.adList.size) moduleInfo.moduleData.adList[index].id else "-1"

            // The ad event fires only when the banner has its own id; a non-numeric id is reported
            // as -1.
            if (banners[index].adId.isNotEmpty() && banners[index].adId != "0") {
                eventAdViewClick(banners[index], adId.toIntOrNull() ?: -1, moduleInfo.getAdSource(index), index)
            }
            eventNormalKingKongClick("5311152778602496", adId, "首页", index)
        }
    }

    /**
     * Works out the id the same way as a click, but only reports events and never navigates.
     */
    private fun onKingKongItemShow(index: Int) {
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

    fun setData(moduleInfo: HomeModuleInfo, maxRow: Int) {
        this.moduleInfo = moduleInfo
        // With an empty adList the grid keeps its old content, even though moduleInfo has already
        // been replaced.
        if (moduleInfo.moduleData.adList.isNotEmpty()) {
            val iconTextList: MutableList<GTUIGridUiState> = mutableListOf()
            val banners = moduleInfo.convertToBanner()
            prefetchSSRForNoah(banners)
            banners.forEach {
                // Banners without an icon get no grid cell.
                it.material?.icon?.let { icon ->
                    iconTextList.add(GTUIGridUiState(it.name, icon))
                }
            }
            binding.gtuiGridView.apply {
                setForceItemWidthMatchParent(true)
                setMaxRow(maxRow)
                setData(iconTextList)
                // The grid passes its cell index, and the handlers use it as a banner index.
                onGridClickListener = {
                    onKingKongItemClick(it)
                }
                onGridShowListener = {
                    onKingKongItemShow(it)
                }
            }
        }
    }

    fun setSubjectId(subjectId: Int) {
        this.subjectId = subjectId
    }
}
