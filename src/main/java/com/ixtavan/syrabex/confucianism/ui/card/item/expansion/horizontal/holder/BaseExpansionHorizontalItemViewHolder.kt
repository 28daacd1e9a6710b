/*
 * Base holder for horizontal expansion items; its bindData does nothing, so each subclass
 * overrides it to fill its own card view.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto

open class BaseExpansionHorizontalItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * 绑定数据
     *
     * @param cardDto 方块卡片数据
     */
    open fun bindData(cardDto: ExpansionItemCardDto) {
        // 默认实现为空，由子类实现
    }

}
