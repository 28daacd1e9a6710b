package com.ixtavan.syrabex.confucianism.config.constant.user

/**
 * 首页页面样式
 * 1是原始
 * 2是没有展开的版本
 * 3是已展开的版本
 */
const val HOME_STYLE_ORIGIN: Int = 1
/**
 * Expanded is 3 and unexpanded 2, as the table above says, despite declaration order.
 */
const val HOME_STYLE_HAS_EXPAND: Int = 3
const val HOME_STYLE_NO_EXPAND: Int = 2
