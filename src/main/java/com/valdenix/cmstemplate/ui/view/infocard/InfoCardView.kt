/*
 * Shows a CMS info card template, which is a title bar with an optional more link above a
 * RecyclerView of SubData items. bind shows the view only when the data list is non-empty. It
 * hands the list to MultiCardLogic when there is more than one item and to SingleCardLogic
 * otherwise, then binds the title. Both logic objects share this view's binding, snap helper and
 * click listener, and each is created lazily on first use. Item clicks, more clicks and template
 * shows open links or send tracking built from currentData.
 */
package com.valdenix.cmstemplate.ui.view.infocard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.valdenix.cmstemplate.api.model.InfoCardTemplateData
import com.valdenix.cmstemplate.api.model.SubData
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.CmsLayoutInfoCardBinding
import com.valdenix.cmstemplate.statistic.trackInfoCardItemClick
import com.valdenix.cmstemplate.statistic.trackInfoCardMoreClick
import com.valdenix.cmstemplate.statistic.trackInfoCardShow
import com.valdenix.cmstemplate.ui.helper.StartLinearSnapHelper
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView
import com.valdenix.cmstemplate.ui.view.infocard.pool.InfoCardImageTagPool
import com.valdenix.cmstemplate.ui.view.infocard.pool.InfoCardTagPool
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.callaria.superclass.base.extensions.visible

/**
 * 认识产品的时候需要加一个标题 + 更多按钮
 * 一个个版块不一定只有一张图片，可能有两张图片的
 */

@SuppressLint("ViewConstructor")
class InfoCardView(
    context: Context,
    pageInfo: CMSPageInfo,
) : CMSBaseTemplateView<InfoCardTemplateData>(context, pageInfo) {

    private val snapHelper = StartLinearSnapHelper()

    private val binding = CmsLayoutInfoCardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The item's jumpScheme opens first, and tracking is sent only if currentData is set.
     * Subscript ids have null or empty entries dropped before being turned into a string, so ids
     * a, empty and null give "[a]". The position, tag names and category ids are also sent as
     * strings.
     */
    private val itemClickListener: (SubData, Int) -> Unit = { data, position ->
        openWebOrScheme(context, data.jumpScheme, true)
        currentData?.let {
            trackInfoCardItemClick(
                trackCommonParam + it.buryingPointData,
                position.toString(),
                data.number,
                data.subScriptConfigList.map { it.id }
                    .filter { !it.isNullOrEmpty() }.toString(),
                data.tagList.map { it.name }
                    .toString(),
                data.cmsSecondCategoryIdList.toString()
            )
        }
    }
    private val singleCardLogic by lazy {
        SingleCardLogic(context, binding, snapHelper, itemClickListener)
    }

    private val multiCardLogic by lazy {
        MultiCardLogic(context, binding, snapHelper, itemClickListener)
    }


    init {
        // The helper is attached once here; MultiCardLogic calls clearHelper when it takes over
        // the recycler.
        snapHelper.attachToRecyclerView(binding.recycleView)
        binding.titleBar.setCMSPageInfo(pageInfo)
        // The view fills the parent's width and wraps its height, and it draws no corner radius or
        // background of its own.
        this.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        radius = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    private fun bindTitle(data: InfoCardTemplateData) {
        data.moduleConfig.run {
            binding.titleBar.apply {
                // The more link appears only when realJumpUrl has non-whitespace content, but the
                // more title is updated either way.
                val hasMore =
                    !this@run.moreJumpModuleBO.realJumpUrl.isBlank()
                setData(CMSItemTitleUiState(this@run.title, this@run.icon, hasMore))
                if (hasMore) {
                    setMoreOnClickListener {
                        openWebOrScheme(context, this@run.moreJumpModuleBO.realJumpUrl, true)
                        currentData?.let { moreData ->
                            trackInfoCardMoreClick(moreData.buryingPointData + trackCommonParam)
                        }
                    }
                }
                updateMoreTitle(this@run.moreJumpModuleBO.moreTitle)
            }
        }
    }

    /**
     * Both tag pools are released whenever this view leaves the window, not only when it is thrown
     * away.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        InfoCardTagPool.releaseAll()
        InfoCardImageTagPool.releaseAll()
    }

    override fun onTemplateShow() {
        super.onTemplateShow()
        currentData?.run {
            trackInfoCardShow(this.buryingPointData + trackCommonParam)
        }
    }

    override fun bind(data: InfoCardTemplateData) {
        super.bind(data)
        // A one-item list goes to the single layout, and so does an empty list, which also hides
        // the view.
        visible(data.moduleData.dataList.isNotEmpty())
        if (data.moduleData.dataList.size > 1) {
            multiCardLogic.initMulti(data)
        } else {
            singleCardLogic.initSingle(data)
        }
        // The title is bound after the body on every bind.
        bindTitle(data)
    }
}
