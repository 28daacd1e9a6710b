/*
 * Builds the Moshi-backed Retrofit service for course learn data on first access. A polymorphic
 * adapter picks the report type from the JSON "code" field, and TemplateVisibleAdapter is
 * registered as a qualifier adapter.
 */
package com.callaria.superclass.coursesectionlist.api

import com.callaria.superclass.coursesectionlist.model.NoReportData
import com.callaria.superclass.coursesectionlist.model.ReportTemplateData
import com.callaria.superclass.coursesectionlist.model.StudyReportData
import com.callaria.superclass.coursesectionlist.model.UnknownReport
import com.callaria.superclass.coursesectionlist.model.adapter.TemplateVisibleAdapter
import com.callaria.superclass.network.retrofit.APIFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

object StudyApi {

    @ExperimentalStdlibApi
    val courseSectionListService: CourseSectionListService by lazy {
        // For example, code "3001" decodes to NoReportData and "3002" decodes to StudyReportData.
        // Any other code value yields the UnknownReport object instead of failing.
        APIFactory.getMoshiApiService(
            CourseSectionListService::class.java,
            jsonAdapterFactories = arrayOf<JsonAdapter.Factory>( //按code字段解析不同的报告模板
                PolymorphicJsonAdapterFactory
                    .of(ReportTemplateData::class.java, "code")
                    .withSubtype(NoReportData::class.java, "3001")
                    .withSubtype(StudyReportData::class.java, "3002")
                    .withDefaultValue(UnknownReport),
            ),
            qualifierAdapters = arrayOf<Any>(
                TemplateVisibleAdapter()
            )
        )
    }

}
