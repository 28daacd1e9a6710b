/*
 * Renders a consultant module with a title and optional more link, a row of selectable tags, the
 * counselor cards for the selected tag, and an optional bottom button. Click listeners are set
 * once in init. They read the jump URLs and the selection that each bind stores in fields, so they
 * act on the latest data. bind turns the tags into UI states and fills idCounselorMap with cards
 * keyed by tag id. A tag click then only toggles selectedTagId, rewrites the selection flags and
 * looks up cached cards, without needing new data. Every click also reports a tracking event with
 * the shared trackCommonParam.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import com.valdenix.cmstemplate.api.model.ConsultantListConfigData
import com.valdenix.cmstemplate.api.model.ConsultantListTemplateData
import com.valdenix.cmstemplate.api.model.CounselorData
import com.valdenix.cmstemplate.api.model.CounselorTag
import com.valdenix.cmstemplate.api.model.MoreEntranceConfigData
import com.valdenix.cmstemplate.api.model.TagCounselorData
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.toUiState
import com.valdenix.cmstemplate.databinding.CmsLayoutBottomNavButtonBinding
import com.valdenix.cmstemplate.databinding.CmsLayoutConsultantListBinding
import com.valdenix.cmstemplate.statistic.trackBottomMoreConsultClick
import com.valdenix.cmstemplate.statistic.trackConsultCardClick
import com.valdenix.cmstemplate.statistic.trackConsultTagClick
import com.valdenix.cmstemplate.statistic.trackTitleMoreConsultClick
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.ui.data.CounselorCardUiState
import com.valdenix.ui.data.CounselorTagUiState
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

@SuppressLint("ViewConstructor")
internal class ConsultantListTemplateView(
    context: Context,
    pageInfo: CMSPageInfo
) : CMSBaseTemplateView<ConsultantListTemplateData>(context, pageInfo) {

    private val binding = CmsLayoutConsultantListBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Binds the bottom button against the same root, so its views are looked up inside the layout
     * inflated above.
     */
    private val bottomNavBinding = CmsLayoutBottomNavButtonBinding.bind(binding.root)

    /**
     * Kept across rebinds: setConsultantTag marks tags as selected against this value, so a
     * selection made before a new bind stays selected.
     */
    private var selectedTagId = NO_TAG_ID

    private var tagUiStates = emptyList<CounselorTagUiState>()

    /**
     * Cards per tag id, rebuilt on each bind; if the data has an entry under NO_TAG_ID, that list
     * is what shows while no tag is selected.
     */
    private val idCounselorMap = SparseArray<List<CounselorCardUiState>>(3)

    private var bottomJumpUrl = ""
    private var titleJumpUrl = ""

    init {
        radius = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
        layoutParams = generateDefaultLayoutParams()

        with(binding.cmsCounselorList) {
            onTagClickCallback = { tag ->
                val lastSelectedTagId = selectedTagId

                selectedTagId = if (lastSelectedTagId == tag.id) {
                    // Clicking the selected tag again clears the selection; e.g. with 5 selected,
                    // clicking 5 gives NO_TAG_ID and clicking 7 gives 7.
                    NO_TAG_ID
                } else {
                    tag.id
                }

                tagUiStates = tagUiStates.map {
                    // At most two entries change, the old one unselected and the new one selected;
                    // when deselecting, no tag carries NO_TAG_ID because those are filtered out,
                    // so only the unselect applies.
                    when (it.id) {
                        lastSelectedTagId -> it.copy(isSelected = false)
                        selectedTagId -> it.copy(isSelected = true)
                        else -> it
                    }
                }

                binding.cmsCounselorList.apply {
                    submitTags(tagUiStates)
                    // Cards come from the cache filled in bind, or an empty list if the tag has no
                    // entry.
                    submitCounselors(idCounselorMap[selectedTagId] ?: emptyList())
                }

                trackConsultTagClick(this@ConsultantListTemplateView.trackCommonParam, tag.id)
            }

            onCounselorClickCallback = { counselor ->
                context.openWebOrScheme(counselor.targetScheme, true, loginAuth = true)

                trackConsultCardClick(this@ConsultantListTemplateView.trackCommonParam, counselor.counselorId)
            }
        }

        // The URL is read at click time from the field set by setBottomNav.
        bottomNavBinding.cmsTvBottomNav.setOnClickListener {
            context.openWebOrScheme(bottomJumpUrl, true, loginAuth = true)

            trackBottomMoreConsultClick(trackCommonParam)
        }

        binding.cmsConsultantTitle.apply {
            setMoreOnClickListener {
                context.openWebOrScheme(titleJumpUrl, true, loginAuth = true)

                trackTitleMoreConsultClick(this@ConsultantListTemplateView.trackCommonParam)
            }
            setCMSPageInfo(pageInfo)
        }
    }

    override fun bind(data: ConsultantListTemplateData) {
        super.bind(data)

        setCMSTitle(data.moduleConfig)
        setBottomNav(data.moduleConfig.bottomJumpModule)
        setConsultantTag(data.moduleData.allCounselorTags)
        setConsultantCard(data.moduleData.tagCounselorList)
    }

    private fun setCMSTitle(moduleConfig: ConsultantListConfigData) {
        val moreJumpData = moduleConfig.moreJumpModuleBO
        // The more link is shown only when this URL is not blank, so a moreTitle without a URL
        // shows no link.
        titleJumpUrl = moreJumpData.realJumpUrl

        binding.cmsConsultantTitle.setData(
            CMSItemTitleUiState(
                title = moduleConfig.title,
                iconUrl = moduleConfig.icon,
                hasMore = titleJumpUrl.isNotBlank(),
                moreTitle = moreJumpData.moreTitle
            )
        )
    }

    private fun setBottomNav(bottomJump: MoreEntranceConfigData) {
        bottomJumpUrl = bottomJump.realJumpUrl

        val text = bottomJump.moreTitle

        bottomNavBinding.cmsTvBottomNav.apply {
            // Visibility depends only on the label; bottomJumpUrl is stored even when the button
            // is hidden.
            if (text.isNotBlank()) {
                visible()
                this.text = text
            } else {
                gone()
            }
        }
    }

    private fun setConsultantTag(allCounselorTags: List<CounselorTag>) {
        // Tags with the sentinel id are dropped so NO_TAG_ID can never be picked as a tag.
        tagUiStates = allCounselorTags
            .filter { it.tagId != NO_TAG_ID }
            .map { it.toUiState(it.tagId == selectedTagId) }

        binding.cmsCounselorList.submitTags(tagUiStates)
    }

    private fun setConsultantCard(tagCounselorList: List<TagCounselorData>) {
        // Cleared first so tags missing from the new data lose their old cards; a repeated tagId
        // keeps the last list put.
        idCounselorMap.clear()

        tagCounselorList.forEach {
            idCounselorMap.put(it.tagId, it.counselorList.toCounselorCardStates())
        }

        binding.cmsCounselorList.submitCounselors(idCounselorMap[selectedTagId] ?: emptyList())
    }

    private fun List<CounselorData>.toCounselorCardStates(): List<CounselorCardUiState> {
        return map(CounselorData::toUiState)
    }

    companion object {
        /**
         * Sentinel for no tag selected, and also the key used to look up cards while nothing is
         * selected.
         */
        private const val NO_TAG_ID = -1
    }

}
