package com.callaria.superclass.share

/**
 * 分享列表Item数据
 */
data class MenuItem (
    /* 资源id*/
    var icon: Int,
    /* 文本*/
    var display: String,
    /* 标识*/
    var menuId: Int,
    /* 是否选中*/
    var isSelected: Boolean = false
)
