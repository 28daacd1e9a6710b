package com.valdenix.guide.ui.binder

import android.view.View
import com.valdenix.guide.data.LearnGuideGraduateArea

/**
 * The position passed in is the flat index in the full list, not the index within a zone.
 */
interface OnAreaBinderItemClickListener {
    /**
     * 每一个zone/area中选中/取消子项时事件
     * @param view  触发事件的View
     * @param position  触发事件的项对应的在整个List中的一维索引
     * @param item  触发事件的项所对应的Item
     */
    fun onClick(view: View, position: Int, item: LearnGuideGraduateArea)
}
