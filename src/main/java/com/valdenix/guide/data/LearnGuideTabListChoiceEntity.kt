package com.valdenix.guide.data

import com.callaria.superclass.ui.view.tab.data.TabOption

//弹窗选择结果实体类
data class LearnGuideTabListChoiceEntity(
    val option: TabOption? = null,
    val optionList: ArrayList<TabOption>? = null,
    val isArea: Boolean = false
)
