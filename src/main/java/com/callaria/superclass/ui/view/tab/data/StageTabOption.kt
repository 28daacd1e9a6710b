package com.callaria.superclass.ui.view.tab.data

/**
 *
 * des： 阶段tab数据对象
 */
data class StageTabOption(
    val stageName: String,
    val tabOptionList: List<TabOption>
)
