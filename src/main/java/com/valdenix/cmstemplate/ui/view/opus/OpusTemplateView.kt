/*
 * Builds the programming works template from OpusTemplateData. init sets up the horizontal list
 * with its spacing decoration and the title's more click, both once. bind stores the more url,
 * fills the title and submits the works. Item and more clicks open a url through openWebOrScheme
 * and then send a click event with trackCommonParam, and onTemplateShow sends the show event.
 */
package com.valdenix.cmstemplate.ui.view.opus

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.OpusTemplateData
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.CmsLayoutOpusTemplateBinding
import com.valdenix.cmstemplate.statistic.trackOpusItemClick
import com.valdenix.cmstemplate.statistic.trackOpusMoreClick
import com.valdenix.cmstemplate.statistic.trackOpusShow
import com.valdenix.cmstemplate.ui.adapter.OpusAdapter
import com.valdenix.cmstemplate.ui.itemdecoration.HorScrollEntranceDecoration
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView
import com.valdenix.cmstemplate.util.openWebOrScheme

/**
 * 编程作品模板: a title with an optional "more" link over a horizontal list of works. A tap on a
 * work opens its page.
 */
@SuppressLint("ViewConstructor")
class OpusTemplateView(
    context: Context,
    pageInfo: CMSPageInfo
) : CMSBaseTemplateView<OpusTemplateData>(context, pageInfo) {

    private val binding = CmsLayoutOpusTemplateBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The more listener reads this at click time, so it follows the latest bind; it is empty until
     * then.
     */
    private var moreJumpUrl = ""

    /**
     * The work's page is opened before the click is tracked.
     */
    private val opusAdapter = OpusAdapter { works ->
        context.openWebOrScheme(works.appJumpUrl, true)
        trackOpusItemClick(trackCommonParam)
    }

    init {
        binding.cmsRvOpus.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = opusAdapter
            // HorScrollEntranceDecoration's defaults give 16dp at both ends and 8dp between works.
            addItemDecoration(HorScrollEntranceDecoration())
        }
        binding.cmsTvOpusTemplateTitle.apply {
            setCMSPageInfo(pageInfo)
            setMoreOnClickListener {
                context.openWebOrScheme(moreJumpUrl, true)
                trackOpusMoreClick(trackCommonParam)
            }
        }
    }

    override fun bind(data: OpusTemplateData) {
        super.bind(data)
        val config = data.moduleConfig
        // The url is stored before setData so that hasMore below reflects this bind's config.
        moreJumpUrl = config.moreJumpModuleBO.realJumpUrl
        // The "more" link shows only with a jump url to open.
        binding.cmsTvOpusTemplateTitle.setData(
            CMSItemTitleUiState(
                title = config.title,
                iconUrl = config.icon,
                hasMore = moreJumpUrl.isNotBlank(),
                moreTitle = config.moreJumpModuleBO.moreTitle
            )
        )
        opusAdapter.submitList(data.opusData.worksInfoList)
    }

    override fun onTemplateShow() {
        trackOpusShow(trackCommonParam)
    }
}
