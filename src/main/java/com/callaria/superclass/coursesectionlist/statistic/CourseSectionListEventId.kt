package com.callaria.superclass.coursesectionlist.statistic

// 点击学情数据专属卡片
const val KEY_STUDY_DATA_CLICK = "9767329087055872"
// 学情数据专属卡片曝光
const val KEY_STUDY_DATA_SHOW = "9767320545617920"
