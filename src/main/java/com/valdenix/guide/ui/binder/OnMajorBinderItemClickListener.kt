package com.valdenix.guide.ui.binder

import android.view.View
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.data.LearnGuideMajorLevel

/**
 * All major binders share this callback. The level argument tells the receiver which list level
 * raised the click.
 */
interface OnMajorBinderItemClickListener {
    /**
     * 每一个专业项中选中/取消子项时事件
     * @param view  触发事件的View
     * @param position  触发事件的项对应的在整个List中的一维索引
     * @param item  触发事件的项所对应的Item
     * @param level  事件来源级别，以此进行区分点击的是第一、第二还是第三级别
     */
    fun onClick(view: View, position: Int, item: LearnGuideMajor, level: LearnGuideMajorLevel)
}
