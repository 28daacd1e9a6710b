package com.baijiahulian.live.ui.flow.guide.core

import android.app.Activity

/**
 * 引导项
 * @param id 引导唯一标识
 * @param priority 优先级
 * @param spKey SharedPreferences key
 * @param dependencies 依赖的其他引导 id 列表
 * @param condition 挂载条件
 * @param attach 挂载函数
 */
data class GuideItem(
    val id: String,
    val priority: Int,
    val spKey: String,
    val dependencies: List<String> = emptyList(),
    val condition: () -> Boolean = { true },
    val attach: (Activity) -> Boolean
)
