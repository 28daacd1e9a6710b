/*
 * Holds assignment configuration parsed by Moshi, with a default for every missing key, and
 * exposes it through IAssignConfig as an auth flag, a FlagModel and a JSON string of the prop
 * list.
 */
package com.callaria.superclass.live.api.bean

import com.baijiahulian.live.ui.logic.IAssignConfig
import com.baijiahulian.live.ui.logic.model.FlagModel
import com.baijiahulian.live.ui.logic.model.FlagType
import com.google.gson.Gson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssignConfigData(
	@Json(name = "monitorAuthStatus")
	val monitorAuthStatus: Int = -1,
	@Json(name = "userId")
	val userId: String = "",
	@Json(name = "propPackConfig")
	val propPackConfig: PropPackConfig? = null,
	@Json(name = "retentionTipConfig")
	val retentionTipConfig: RetentionTipConfig? = null,
	@Json(name = "retentionSurveyConfig")
	val retentionSurveyConfig: RetentionSurveyConfig? = null
): IAssignConfig {

	override fun isMonitorAuth(): Boolean {
		// Only status 1 counts; the default -1 and any other value mean no monitor auth.
		return monitorAuthStatus == 1
	}

	override fun touchFlagModel(): FlagModel {
		propPackConfig?.liveFlagConfig?.let {
			// A type with no matching FlagType falls back to FlagType.None.
			val ty = FlagType.values().firstOrNull { item -> item.type == it.type } ?: FlagType.None
			val name = it.name
			val desc = it.description
			val url = it.url
			val target = it.target
			return FlagModel(ty, name, desc, url, target)
		}
		// Missing config yields an empty FlagModel.
		return FlagModel()
	}

	override fun touchPropListJson(): String? {
		return try {
			val gson = Gson()
			gson.toJson(propPackConfig?.propList)
		} catch (e: Exception) {
			""
		}
	}
}
