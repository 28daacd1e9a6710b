/*
 * Backs the category list, where CategoryViewHolder styles each row from curSelectedPos and
 * CategoryDecoration reads the same field to decide whether to draw below the list.
 */
package com.valdenix.subject.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdenix.subject.adapter.holder.CategoryViewHolder
import com.valdenix.subject.bean.Category
import com.valdenix.subject.databinding.ItemCategoryBinding
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

/**
 * 分类列表的适配器
 */
class CategoryAdapter : BaseRecyclerViewAdapter<Category>() {
    /**
     * Adapter position of the selected category. Bound rows only restyle when rebound, so after
     * changing it the old and new rows and their neighbours must be rebound.
     */
    var curSelectedPos = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Category> {
        val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }
}
