package com.ixtavan.user

//首页样式 1:原样式，2:不展开 3:有展开
const val HOME_STYLE_ORIGIN = 1

/**
 * The numbering follows the 1, 2, 3 list above, so each value must stay unique.
 */
const val HOME_STYLE_NO_EXPAND = 2

const val HOME_STYLE_HAS_EXPAND = 3
