/*
 * Holds the event id strings that the tofu block tracking functions pass to Tracker's track call,
 * one for each click event.
 */
package com.valdenix.cmstemplate.statistic

const val KEY_TOFU_BLOCK_ITEM_CLICK = "10021457328367616" //豆腐块组件点击

const val KEY_TOFU_NOTICE_COUNT_CLICK = "10151795851880448" //豆腐块公告数量点击

const val KEY_TOFU_NOTICE_JOB_CLICK = "10151798185879552" //豆腐块适合我的岗位点击

const val KEY_TOFU_NOTICE_MY_CLICK = "10151800074168320" //豆腐块适合我的公告点击

const val KEY_TOFU_DROP_DOWN_ITEM_CLICK = "10021354077841408"//豆腐块学科下拉点击
