/*
 * Carries AI search settings read from JSON: tip texts for the search dialog, home page and
 * message dialog, a tool list, a default input type and a session interval. Each falls back to a
 * default when its key is absent.
 */
package com.valdenix.course.aisearch.api.model

import com.valdenix.course.R
import com.callaria.superclass.base.IAppContext
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The messageDialogTip default reads a string resource through IAppContext.application, so that
 * must be ready whenever a payload omits the key; toolsList and inputType bind to differently
 * named keys.
 */
@JsonClass(generateAdapter = true)
data class AISearchConfigData constructor(
  @Json(name = "searchDialogTipList")
  var searchDialogTipList: List<String> = emptyList(),
  @Json(name = "messageDialogTip")
  val messageDialogTip: String = IAppContext.application.getString(R.string.ai_search_input_hint),
  @Json(name = "aiSearchHomePageTip")
  val aiSearchHomePageTip: String = "搜课程，找老师，学习问题，就问小途！",
  @Json(name = "messageDialogHiText")
  val messageDialogHiText: String = "hi~我是AI小途，你的专属学习助手！无论你是寻找适合的课程，还是学习过程中遇到问题，我都能帮你搞定！",
  @Json(name = "messageDiaLogToolList")
  val toolsList: MutableList<AISearchToolData> = ArrayList(),
  @Json(name = "messageDiaLogDefaultInteractType")
  val inputType: Int = 0,
  @Json(name = "sessionTimeInterval")
  val sessionTimeInterval: Int = 3600
)
