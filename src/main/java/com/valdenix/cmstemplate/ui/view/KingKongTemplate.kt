/*
 * Hosts a KingKongSectionView grid of ad entries inside a CMS template card. bind stores the ad
 * list and adsense id and passes each entry's name and icon, in the same order, to the section
 * view. That shared order is why the grid's click and show callbacks can index straight into
 * adList. A click is throttled, routed through the hybrid service, opened via jump, tracked, and
 * then the page's subject ids are saved to common prefs.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.model.AdTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.statistic.trackAdClick
import com.valdenix.cmstemplate.statistic.trackAdShow
import com.valdenix.ui.view.KingKongData
import com.valdenix.ui.view.KingKongSectionView
import com.callaria.superclass.ad.api.model.AdData
import com.callaria.superclass.ad.logic.jump
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.ifNotBlank
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.router.IHybridService

/**
 * Prefs key under which onAdClick saves the current page's subject id list as one string.
 */
const val KEY_SAVE_SUBJECT_ID = "save_subject_id"

/**
 * 金刚位模板
 */
@SuppressLint("ViewConstructor")
class KingKongTemplate(
    context: Context,
    pageInfo: CMSPageInfo
) : CMSBaseTemplateView<AdTemplateData>(context, pageInfo) {

    private var adList: List<AdData> = emptyList()
    private var adsenseId = ""
    /**
     * The column count is fixed at 5 for the "gongkao" app label. Otherwise it comes from extraMap
     * "kkMaxColumn" when non-blank, and runCatching leaves the default in place if the text is not
     * an integer.
     */
    private val sectionView = KingKongSectionView(context).apply {
        if (IAppContext.get().getAppLabel() == "gongkao") {
            maxColumn = 5
        } else {
            (pageInfo.extraMap["kkMaxColumn"] as String?)?.ifNotBlank {
                runCatching { maxColumn = it.toInt() }
            }
        }
        setClickListener { index ->
            if (CommonDataUtils.isNotFastClick(500)) {
                onAdClick(index)
            }
        }
        setShowListener { index ->
            onAdShow(index)
        }
    }

    init {
        // A transparent background and zero radius keep the card frame invisible around the grid.
        setCardBackgroundColor(Color.TRANSPARENT)
        radius = 0f
        addView(sectionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(data: AdTemplateData) {
        super.bind(data)
        // Each bind replaces adList wholesale, so later callback indices refer to the newest data.
        adList = data.adData.adList
        adsenseId = data.adConfig.adsenseId.toString()
        sectionView.setData(adList.map { KingKongData(it.adName, it.icon) })
    }

    private fun onAdClick(position: Int) {
        // Indices from the section view are checked against the current list before use, and
        // out-of-range ones are ignored.
        if (position in adList.indices) {
            val adData = adList[position]
            val service: IHybridService? =
                ARouter.getInstance().build("/hybrid/hybrid_service")
                    .navigation(context) as IHybridService?
            service?.useNoah()
            val useHttpDns = service?.useNoahPrefetch() ?: false
            service?.markClickForWebSpeed(adData.url, "noah", "cms_kingkong")
            // useHttpDns is only logged: the jump takes no http-dns choice.
            "kingkong jump, noah prefetch=$useHttpDns".trackD()
            adData.jump(
                context,
                true,
                pageSource = "cms_kingkong",
                subjectId = pageInfo.subjectId,
                examAreaId = pageInfo.examAreaId
            )
            // Click tracking is sent after the jump has been started.
            trackAdClick(trackCommonParam, adsenseId, adData)
            // 保存当前页面的科目id列表
            Storage.commonPrefs.putString(
                KEY_SAVE_SUBJECT_ID,
                pageInfo.subjects.map { it.subjectId.toString() }.toString()
            )
        }
    }

    private fun onAdShow(position: Int) {
        if (position in adList.indices) {
            // Show tracking uses the same index guard as clicks.
            trackAdShow(trackCommonParam, adsenseId, adList[position])
        }
    }

    /**
     * Both the start and end values are zero for this template.
     */
    override val mStart: Int
        get() = 0

    override val mEnd: Int
        get() = 0

}
