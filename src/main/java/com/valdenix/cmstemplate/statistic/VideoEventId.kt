/*
 * Defines the event id strings for video lesson and full-screen video click events, used as the
 * argument to Tracker's track call.
 */
package com.valdenix.cmstemplate.statistic

const val KEY_VIDEO_CATEGORY_SHOW = "10434256261769216"//视频切类别点击
const val KEY_VIDEO_MATERIAL_CLICK = "10434284317337600"//视频课资料点击
const val KEY_VIDEO_INFO_CLICK = "10434292262004736"//视频课简介点击
const val KEY_VIDEO_COLLECTION_CLICK = "10434276820215808"//视频课收藏讲义点击
const val KEY_VIDEO_FULL_CATEGORY_CLOCK = "10434428396660736"//全屏视频切类别点击
const val KEY_VIDEO_FULL_RATE_CLICK = "10826305722476544"//全屏视频切倍速点击
const val KEY_VIDEO_COLUM_BACK = "10870659518457856"//竖屏返回
