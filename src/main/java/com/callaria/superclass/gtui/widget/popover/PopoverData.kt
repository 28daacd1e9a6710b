package com.callaria.superclass.gtui.widget.popover

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * 弹窗视图
 * 传入的处理资源id/网络图片之一
 */
data class PopoverData(
    @DrawableRes val resId: Int = 0,
    @ColorInt val backgroundColor: Int = 0,     // 在resId > 0时，生效
    val iconUrl: String = "",
    val title: String = "",
    val clickAction: ((Int) -> Unit)? = null, // 点击事件
)
