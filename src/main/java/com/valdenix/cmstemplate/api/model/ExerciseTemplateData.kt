/*
 * Holds a module's code, index, exercise config and catalog tree, each with a default for absent
 * keys; the JSON key moduleData fills exerciseCatalogTree, and moduleCode and idx go to
 * CMSBaseTemplateData.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleConfig")
    val moduleConfig: ExercisesConfigs = ExercisesConfigs(),
    @Json(name = "moduleData")
    val exerciseCatalogTree: List<ExerciseCatalogData> = emptyList()
) : CMSBaseTemplateData(moduleCode, idx)
