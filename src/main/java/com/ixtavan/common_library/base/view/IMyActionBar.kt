package com.ixtavan.common_library.base.view

import android.view.View

interface IMyActionBar {

    fun setTitleStr(titleStr: String)

    /**
     * 自定义显示title，会清除之前的view，并将新创建的view添加进视图中
     * @param view
     */
    fun setTitleView(view: View)

    /**
     * 直接设置自定义 backView，会清除之前的view，并将新创建的view添加进视图中
     * setBackType 不管怎样设置，都会将重置背景，以参数形势传入的背景view 将会取代原来样式
     */
    var backView: View?

    /**
     * 设置默认背景样式 ， type 有四类
     * 默认为 TYPE_ICON_ARROW
     * @see BackType
     * @param backType
     */
    fun setBackType(backType: BackType)

    /**
     * 设置点击返回区域时回调的Listener，点击后会调用此Listener.onBackPressed() 方法
     * @see BackPressListener
     * @param listener
     */
    fun setOnBackPressListener(listener: BackPressListener)
    /**
     * Returns null unless an implementation exposes a built-in title view.
     */
    fun getTitleView(): View? {
        return null
    }
}
