/*
 * Lists the tab kinds a TabEntity can carry in tabFlag; each constant's value equals its @Json
 * name, so the string that Moshi reads or writes and value always agree.
 */
package com.valdenix.tab.data

import com.callaria.superclass.network.moshi.EnumFallback
import com.callaria.superclass.network.moshi.EnumRawType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Gives none as the fallback value; TabEntity also starts with None when the JSON omits tabFlag.
 */
@EnumFallback(fallbackValue = "none", originType = EnumRawType.String)
@JsonClass(generateAdapter = false)
enum class TabFlag(val value: String) {

    @Json(name = "none") None("none"),// 默认值为none
    @Json(name = "home_page") NewHomeFragment("home_page"), //首页
    @Json(name = "study_center") StudyCenterFragment("study_center"), // 学习中心
    @Json(name = "discovery") DiscoveryFragment("discovery"),// 发现
    @Json(name = "mine") MySuperHighFragment("mine"),// 我的
    @Json(name = "exercise") ExerciseFragment("exercise"),// 练习
    @Json(name = "learn") StudyFragment("learn"),// 学习
    @Json(name = "counselor") ConsultFragment("counselor"),// 顾问
    @Json(name = "mono_home") MonoHomeFragment("mono_home"),// 单科首页
    @Json(name = "pass_exam") PassExamFragment("pass_exam"),// 闯关
    @Json(name = "message") MessageFragment("message");// 消息
}
