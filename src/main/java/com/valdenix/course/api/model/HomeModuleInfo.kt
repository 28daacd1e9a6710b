package com.valdenix.course.api.model

import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.param.HomeRequestParam
import com.valdenix.course.data.Moment
import com.valdenix.coursedata.api.model.Course
import com.valdenix.coursedata.api.model.RecommendCardData
import com.valdenix.coursedata.api.model.Source
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeModuleInfo (
    @Json(name = "moduleCode")
    var moduleCode: String = ModuleCodeEnum.NONE.moduleCode,
    @Json(name = "idx")
    val idx: Int = 0,
    @Json(name = "source")
    val source: Source = Source(),
    @Json(name = "moduleConfig")
    val moduleConfig: HomeModuleConfig = HomeModuleConfig(),
    @Json(name = "moduleData")
    var moduleData: HomeModuleData = HomeModuleData(),
    var footerText: String = "- 学无止境 · 思也无涯 -",
    var requestId: String = "",
    var recommendCardData: RecommendCardData = RecommendCardData(),
    var realItemPosition: Int = 0,
    var realParentListSize: Int = 0,
    val course: Course = Course(),
    var careMoment: Moment = Moment(),
    var homeReqParams: HomeRequestParam = HomeRequestParam()
)
