/*
 * Turns a list of CMS template data into updates on a ConcatAdapter. Each new list is diffed
 * against the last one, and the result goes to a TemplatesUpdateCallback built with this adapter
 * and the page info.
 */
package com.valdenix.cmstemplate.ui.adapter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.logic.CMSTemplateDataDiff
import com.valdenix.cmstemplate.logic.TemplatesUpdateCallback

/**
 * 由 CMS 页面数据展示模板界面的适配器
 * 数据列表的变动会将变动信号与对应的界面操作反馈给 [concatAdapter]
 */
class CMSPageAdapter(cmsPageInfo: CMSPageInfo) {
    val concatAdapter = ConcatAdapter()

    /**
     * Readable from outside, but replaced only by submitList.
     */
    var currentDataList = listOf<CMSBaseTemplateData>()
        private set

    private val updateCallback = TemplatesUpdateCallback(this, cmsPageInfo)

    /**
     * 替换当前页面展示的模块数据列表并更新界面
     */
    fun submitList(newTemplateDataList: List<CMSBaseTemplateData>) {
        // The new list is passed first and the current list second.
        val diffResult = DiffUtil.calculateDiff(
            CMSTemplateDataDiff(newTemplateDataList, currentDataList)
        )
        // 更新新的列表数据
        currentDataList = newTemplateDataList
        // The list is swapped before dispatch, so any read of currentDataList during the callbacks
        // returns the new data.
        diffResult.dispatchUpdatesTo(updateCallback)
    }
}
