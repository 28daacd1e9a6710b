/*
 * Applies list-diff callbacks to the page's ConcatAdapter, keeping one CMSTemplateAdapter per
 * template item, with each child's index equal to its item's position.
 */
package com.valdenix.cmstemplate.logic

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.ui.CMSTemplateAdapter
import com.valdenix.cmstemplate.ui.adapter.CMSPageAdapter

class TemplatesUpdateCallback(
    private val pageAdapter: CMSPageAdapter,
    private val pageInfo: CMSPageInfo
) :
    ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) {
        for (i in position until position + count) {
            // Each child is built from currentDataList, which must already hold the new items and
            // be non-null at every inserted index.
            pageAdapter.concatAdapter.addAdapter(
                i,
                CMSTemplateAdapter(
                    pageAdapter.currentDataList[i]!!,
                    pageInfo
                )
            )
        }
    }

    override fun onRemoved(position: Int, count: Int) {
        val adapters = pageAdapter.concatAdapter.adapters
        for (i in position until position + count) {
            pageAdapter.concatAdapter.removeAdapter(adapters[i])
        }
    }

    /**
     * A move is a remove followed by an add at toPosition, reusing the same child adapter and its
     * data.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        val adapter: RecyclerView.Adapter<*> = pageAdapter.concatAdapter.adapters[fromPosition]
        pageAdapter.concatAdapter.removeAdapter(adapter)
        pageAdapter.concatAdapter.addAdapter(toPosition, adapter)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        // Changes without a payload are ignored; with one, the adapter at position must be a
        // CMSTemplateAdapter and the payload a CMSBaseTemplateData, or the casts throw.
        payload?.let {
            //得到要更新的item的adapter
            val adapter = pageAdapter.concatAdapter.adapters[position] as CMSTemplateAdapter<CMSBaseTemplateData>
            adapter.updateData(it as CMSBaseTemplateData)
        }
    }
}
