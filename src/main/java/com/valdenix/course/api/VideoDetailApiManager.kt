/*
 * Builds the VideoCourseApi service with a Moshi adapter that decodes each detail-page module into
 * the VideoDetailBaseTemplateData subtype named by its moduleCode field. The factory and the
 * service are both built lazily, on the first read of pageService, so a faulty subtype
 * registration surfaces there.
 */
package com.valdenix.course.api

import com.valdenix.course.data.ChapterTemplateData
import com.valdenix.course.data.PageVideoFooterTemplateData
import com.valdenix.course.data.PageVideoTemplateData
import com.valdenix.course.data.ServiceCardTemplateData
import com.valdenix.course.data.TeacherCardTemplateData
import com.valdenix.course.data.VideoDetailBaseTemplateData
import com.valdenix.course.data.VideoDetailBottomBarData
import com.valdenix.course.data.VideoDetailTemplateData
import com.valdenix.course.data.VideoDetailTopBarData
import com.valdenix.course.data.VideoDetailUnKnown
import com.valdenix.course.logic.VideoDetailExtTemplateCode
import com.valdenix.course.logic.VideoDetailTemplateCode
import com.callaria.superclass.network.retrofit.APIFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

object VideoDetailApiManager {

    /**
     * Labels come from two enums, VideoDetailTemplateCode and VideoDetailExtTemplateCode, and must
     * all be distinct. withSubtype throws on a repeated label, which would make this lazy fail the
     * first time it is read.
     */
    private val configPolymorphicFactory: PolymorphicJsonAdapterFactory
        <VideoDetailBaseTemplateData> by lazy {

        // Moshi reads moduleCode and picks the matching subtype, so a module whose code equals
        // VideoDetailTemplateCode.CHAPTER.code becomes ChapterTemplateData. A code with no
        // registration decodes to VideoDetailUnKnown instead of failing.
        PolymorphicJsonAdapterFactory.of(VideoDetailBaseTemplateData::class.java, "moduleCode")
            .withSubtype(
                PageVideoTemplateData::class.java,
                VideoDetailTemplateCode.VIDEO.code
            )
            .withSubtype(
                VideoDetailTemplateData::class.java,
                VideoDetailTemplateCode.PRODUCT_DETAIL.code
            )
            .withSubtype(
                ServiceCardTemplateData::class.java,
                VideoDetailTemplateCode.SERVICE.code
            )
            .withSubtype(
                TeacherCardTemplateData::class.java,
                VideoDetailTemplateCode.MASTER_TEACHER.code
            )
            .withSubtype(
                ChapterTemplateData::class.java,
                VideoDetailTemplateCode.CHAPTER.code
            )
            .withSubtype(
                VideoDetailBottomBarData::class.java,
                VideoDetailExtTemplateCode.BOTTOM_BAR.code
            )
            .withSubtype(
                VideoDetailTopBarData::class.java,
                VideoDetailExtTemplateCode.TOP_BAR.code
            )
            .withSubtype(
                PageVideoFooterTemplateData::class.java,
                VideoDetailTemplateCode.FOOTER.code
            )
            .withDefaultValue(VideoDetailUnKnown)
    }

    val pageService: VideoCourseApi by lazy {
        // The polymorphic factory is passed as an extra Moshi adapter factory for this service.
        APIFactory.getMoshiApiService(
            VideoCourseApi::class.java,
            arrayOf<JsonAdapter.Factory>(configPolymorphicFactory)
        )
    }
}
