/*
 * Builds the information template block from InformationTemplateData. bind fills the title bar,
 * the news list and the label row, and stores the list url that the title bar's more click reads
 * later. All three click paths go through openInformationDetail with a url taken from the data.
 * Adapters and layout managers are set once in init, and each later bind replaces their contents.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.InformationTemplateData
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.LayoutCmsInformationContainerBinding
import com.valdenix.cmstemplate.ui.adapter.InformationAdapter
import com.valdenix.cmstemplate.ui.adapter.InformationLabelAdapter
import com.valdenix.cmstemplate.util.openInformationDetail
import com.callaria.superclass.base.extensions.visible

/**
 * 资讯模板: a title whose "more" link opens the news list, a row of hot labels, and the news items.
 * Items, labels and the list all open as information pages.
 */
@SuppressLint("ViewConstructor")
class InformationView(
    context: Context,
    pageInfo: CMSPageInfo
) : CMSBaseTemplateView<InformationTemplateData>(context, pageInfo) {

    private val binding = LayoutCmsInformationContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Empty until bind runs. The more listener reads this field when clicked, so it always uses
     * the url from the latest bind.
     */
    private var newsListUrl = ""

    private val informationAdapter = InformationAdapter(context) { data ->
        openInformationDetail(context, data?.newsDetailUrl)
    }

    private val labelAdapter = InformationLabelAdapter { label ->
        openInformationDetail(context, label.tagUrl)
    }

    init {
        binding.recycleView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = informationAdapter
        }
        binding.labelRv.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = labelAdapter
        }
        binding.titleBar.apply {
            setCMSPageInfo(pageInfo)
            setMoreOnClickListener {
                openInformationDetail(context, newsListUrl)
            }
        }
    }

    override fun bind(data: InformationTemplateData) {
        super.bind(data)
        val config = data.informationConfig
        newsListUrl = data.newsListUrl
        // hasMore is true only when the stored list url has non-blank text.
        binding.titleBar.setData(
            CMSItemTitleUiState(
                title = config.title,
                iconUrl = config.icon,
                hasMore = newsListUrl.isNotBlank()
            )
        )
        // displayNumber caps the items shown; 0 or less shows them all.
        val items = data.informationListData.list.let {
            // For example, displayNumber 3 with 5 items shows the first 3, while with only 2 items
            // take returns both.
            if (config.displayNumber > 0) it.take(config.displayNumber) else it
        }
        // submitData only swaps the list, so the change is announced here.
        informationAdapter.submitData(items)
        informationAdapter.notifyDataSetChanged()

        // The label row's visibility is set from whether any labels exist, before the new labels
        // are submitted.
        binding.labelRv.visible(data.informationLabelList.isNotEmpty())
        labelAdapter.submitList(data.informationLabelList)
    }
}
