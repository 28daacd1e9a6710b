package com.callaria.superclass.discovery.ui.adapter

import java.util.UUID

/**
 *
 * desc   : 动态中间选区的预览图片列表适配器数据对象
 *
 */

data class PhotoItem(
    val id: String = UUID.randomUUID().toString(),
    val imagePath: String,
    var compoundPath: String = "", // 大图裁剪后路径
    var pending: Boolean = false, // 是否是中间图片，图片未插入前，展示成渐变背景图
)
