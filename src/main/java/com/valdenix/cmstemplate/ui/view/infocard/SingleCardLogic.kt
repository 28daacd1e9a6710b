/*
 * Sets up a shared RecyclerView as a horizontal grid of single info cards and fills it from the
 * first study entry of the template data. initSingle installs this object's adapter, layout
 * manager and one decoration only when the view is not already using this adapter, so repeated
 * calls just refresh rows and items. The entry it stores in studyData is read again when a card is
 * clicked, so the callback gets the clicked item plus that entry's type.
 */
package com.valdenix.cmstemplate.ui.view.infocard

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.InfoCardTemplateData
import com.valdenix.cmstemplate.api.model.StudyData
import com.valdenix.cmstemplate.api.model.SubData
import com.valdenix.cmstemplate.databinding.CmsLayoutInfoCardBinding
import com.valdenix.cmstemplate.ui.adapter.infocard.InfoSingleCardAdapter
import com.valdenix.cmstemplate.ui.helper.StartLinearSnapHelper
import com.valdenix.cmstemplate.ui.itemdecoration.InfoCardDecoration
import com.valdenix.cmstemplate.ui.itemdecoration.KeepStartGridLayoutManageDecoration
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils

class SingleCardLogic(
    private val context: Context,
    private val binding: CmsLayoutInfoCardBinding,
    private val snapHelper: StartLinearSnapHelper,
    internal val clickListener: (SubData, Int) -> Unit
) {

    private val spacing = 24.dp
    private val marginHorizontal = 16.dp
    private val marginVertical = 8.dp
    /**
     * The lambda reads studyData when the click happens, so it reports the type of the latest
     * entry passed to initSingle and does nothing before one has been stored.
     */
    private val adapter: InfoSingleCardAdapter by lazy {
        InfoSingleCardAdapter(spacing) { subData: SubData ->
            studyData?.let { clickListener(subData, it.type) }
        }
    }
    private val layoutManager: GridLayoutManager by lazy {
        // In a horizontal grid the span count is the number of rows; the 3 here is replaced by
        // initSingle from the data.
        GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false)
    }
    private val decoration: RecyclerView.ItemDecoration by lazy {
        // Chosen once, on first use, from the screen width at that moment; the choice then stays
        // for the life of this object.
        val isSmallWidth = DisplayUtils.getScreenWidth(IAppContext.getApplication(), true) < 670
        if (isSmallWidth) {
            KeepStartGridLayoutManageDecoration(spacing, 8.dp)
        } else {
            InfoCardDecoration(spacing, 8.dp)
        }
    }

    internal var studyData: StudyData? = null

    /**
     * 单条卡片
     */
    fun initSingle(data: InfoCardTemplateData) {

        // The identity check makes setup run only when the RecyclerView is showing some other
        // adapter, which keeps existing snap and decoration state on a plain data refresh.
        if (binding.recycleView.adapter != adapter) {
            snapHelper.clearHelper()
            binding.bgView.visible()

            // 调整布局间距
            binding.recycleView.updateMargin(marginHorizontal, marginVertical, marginHorizontal, marginVertical)
            binding.recycleView.adapter = adapter
            binding.recycleView.layoutManager = layoutManager
            // Index 0 is removed each time because removal shifts the rest down; the count is read
            // once, so every original decoration goes before ours is added.
            for (i in 0 until binding.recycleView.itemDecorationCount) {
                binding.recycleView.removeItemDecorationAt(0)
            }
            binding.recycleView.addItemDecoration(decoration)
        }

        // Only the first entry is used; an empty dataList leaves the current content as it is.
        val studyData = data.moduleData.dataList.firstOrNull() ?: return
        // A value of zero or less becomes one row, for example 0 gives 1 and 2 gives 2.
        layoutManager.spanCount = studyData.displayLineNum.coerceAtLeast(1)
        adapter.submitStudyList(studyData.subDataList, data.moduleConfig.displayLineNumber)

        // Stored after the list is submitted, so later clicks carry this entry's type.
        this.studyData = studyData
    }
}
