package com.valdenix.guide.data

//需要多重选择枚举的状态数据类
data class LearnGuideMajorTab(
    var title: String = "",
)
