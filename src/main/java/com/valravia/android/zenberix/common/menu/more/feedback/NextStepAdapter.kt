/*
 * Lists the second-level issues of the chosen first-level category and tracks the selected issue
 * codes. The selection set is handed by reference to each view holder it creates. submitList and
 * clearSelectCategoryList both empty the set and rebind every row.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valravia.android.zenberix_basesdk.R

/**
 * 反馈二级问题
 */
internal class NextStepAdapter: RecyclerView.Adapter<NextStepViewHolder>() {

    private var nextCategoryList: List<INextCategory> = emptyList()
    /**
     * A LinkedHashSet keeps each code once and in insertion order, so selectCategoryList returns
     * codes in the order they were added.
     */
    private val _selectCategoryCodeList = LinkedHashSet<Int>()

    /**
     * 获取已选分类列表
     */
    val selectCategoryList get() = _selectCategoryCodeList.toList()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(categoryList: List<INextCategory>) {
        nextCategoryList = categoryList
        _selectCategoryCodeList.clear()
        // A new list replaces every row at once, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NextStepViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycle_item_next_step, parent, false)
        return NextStepViewHolder(view, _selectCategoryCodeList)
    }

    override fun getItemCount(): Int {
        return nextCategoryList.size
    }

    override fun onBindViewHolder(holder: NextStepViewHolder, position: Int) {
        holder.bind(nextCategoryList[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelectCategoryList() {
        _selectCategoryCodeList.clear()
        notifyDataSetChanged()
    }

}
