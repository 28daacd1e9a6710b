/*
 * Shows a live-sale ad in a home-page module. bind reads only the first entry of the module's ad
 * list. When that entry has liveData, the sale view is filled, wired for clicks and an ad-show
 * event is sent; otherwise both child views are hidden and liveInfo is reset. The exposure
 * callback from initView reads liveInfo when it fires, so it reports whatever the latest bind
 * stored. The capsule view is hidden on every path.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.api.model.convertToBanner
import com.valdenix.course.databinding.LiveAdSectionViewBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.eventAdViewClick
import com.valdenix.course.statistic.eventAdViewShow
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.logic.externalLiveModuleExposure

/**
 * Description : 在直播中
 */
class LiveAdSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    /**
     * Set once by initBinding from init, so it is ready before bind or initView can run.
     */
    private lateinit var binding: LiveAdSectionViewBinding
    private var liveInfo: InEndLiveAdData = InEndLiveAdData()

    init {
        initBinding()
    }

    override fun bind(
        moduleInfo: HomeModuleInfo,
        isAppend: Boolean,
        hasMore: Boolean
    ) {
        // A null list and an empty list take the same path: nothing is shown.
        val listAdDataRespDto = moduleInfo.moduleData.adList
        if (listAdDataRespDto.isNullOrEmpty()) {
            liveInfo = InEndLiveAdData()
            binding.liveSaleView.visibility = View.GONE
            binding.capsuleView.visibility = View.GONE
            return
        }
        // A first entry without liveData falls through to the run block below, which resets the
        // view the same way as an empty list.
        listAdDataRespDto[0].liveData?.let {
            liveInfo = it
            binding.liveSaleView.visibility = View.VISIBLE
            binding.capsuleView.visibility = View.GONE
            // Expects convertToBanner to return at least one item whose first element is a
            // ValdeNixBanner; otherwise the index or the cast throws.
            val banner = moduleInfo.convertToBanner()[0] as ValdeNixBanner
            binding.liveSaleView.visible()
            // The listener captures this bind's banner and liveData, so each new bind replaces it
            // with fresh values.
            binding.liveSaleView.setClickListener { view: View -> onLiveClick(banner, it, view) }
            listAdDataRespDto[0].let { dto ->
                binding.liveSaleView.setLiveSellCourseAndCeres(
                    dto.liveData,
                    dto.icon,
                    banner.name,
                    banner.adsenseId
                )
            }
            /* 广告运营位曝光 */
            eventAdViewShow(banner, -1, it.source, 0)
        } ?: run {
            liveInfo = InEndLiveAdData()
            binding.liveSaleView.visibility = View.GONE
            binding.capsuleView.visibility = View.GONE
        }
    }

    /**
     * The exposure position is fixed at 0, and the callback reads liveInfo at exposure time, not
     * when initView runs.
     */
    override fun initView(subjectId: Int, moduleCode: String) {
        // liveInfo holds the shown liveData, or an empty object when bind shows no live ad.
        HomePageExposeLogic(
            view = this,
            subjectId = subjectId,
            obtainPosition = { 0 },
            moduleCode = moduleCode,
            exposeCallback = {
                externalLiveModuleExposure("5311152778602496", liveInfo)
            }
        )
    }

    /**
     * Sends the ad-click event with the same -1 and 0 arguments as the show event in bind, taking
     * the source from the liveData captured at bind time.
     */
    private fun onLiveClick(
        banner: ValdeNixBanner,
        liveData: InEndLiveAdData,
        view: View
    ) {
        eventAdViewClick(banner, -1, liveData.source, 0)
    }

    private fun initBinding() {
        // Passing this as parent attaches the inflated layout to this FrameLayout.
        binding = LiveAdSectionViewBinding.inflate(LayoutInflater.from(context), this)
    }
}
