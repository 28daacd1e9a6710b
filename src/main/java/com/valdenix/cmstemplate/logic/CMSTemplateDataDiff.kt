package com.valdenix.cmstemplate.logic

import androidx.recyclerview.widget.DiffUtil
import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.api.model.InformationTemplateData

/**
 * New list comes before old list here, the reverse of DiffUtil's own old/new order, so callers
 * must pass arguments in this order.
 */
class CMSTemplateDataDiff(
    private val newList: List<CMSBaseTemplateData>,
    private val oldList: List<CMSBaseTemplateData>
) : DiffUtil.Callback() {
    //老数据集size
    override fun getOldListSize(): Int {
        return oldList.size
    }

    //新数据集size
    override fun getNewListSize(): Int {
        return newList.size
    }

    //用以判断两个Item是否是相同的Item
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // return true if the items represent the same object, false otherwise.
        return newList[newItemPosition].moduleCode == oldList[oldItemPosition].moduleCode
                && newList[newItemPosition].idx == oldList[oldItemPosition].idx
    }

    //用以检查两个item是否含有相同的数据，DiffUtil用此方法来判定是否需要对Item进行重绘
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // return true if the item's data representation is the same, false otherwise.
        //对于资讯数据，始终视为内容不同，需要更新界面
        return if(newList[newItemPosition] is InformationTemplateData)
            false else
            newList[newItemPosition] == oldList[oldItemPosition]
    }

    /**
     * DiffUtil asks for this only when areItemsTheSame is true and contents differ, so information
     * items always receive the whole new item as payload.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
        return newList[newItemPosition]
    }
}
