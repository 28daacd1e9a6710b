/*
 * Contract that a list cell implements: it supplies its layout resource, sets up the inflated view
 * once, and receives full or partial data binding for each position.
 */
package com.valravia.xzkit.widgets.listview

import android.view.View
import androidx.annotation.LayoutRes

interface XZListViewCell<T> {
    /// ListView的cell都需要layout布局，通过对应的layoutID返回创建cell
    @get:LayoutRes
    val cellLayoutId: Int

    /// 数据播报，与cell的数据绑定，用于适配数据变化
    fun onBindData(data: T, position: Int)

    /// 局部更新数据时刷新UI的方法（必须是局部变化的UI才在这里添加，其他的可以通过onBindData方法实现）
    fun onPartChange(data: T, position: Int, part: Int)

    /// view加载完毕后，需要初始化实现一些初始化操作
    fun initCellView(v: View)
}
