/*
 * Gives the expansion screens one shared entry point to the backend. Each suspend function
 * forwards its arguments unchanged to the matching method of a lazily created service interface.
 * It hands the raw response to ExceptionUtil.catchBusinessException and returns only that result's
 * data, which may be null. No state is kept besides the service instance.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.request

import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumCourseResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAudioItemsCollection
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionResponseDto
import com.ixtavan.network.http.exception.ExceptionUtil
import retrofit2.http.Field

object ExpansionRequestRepo {
    /**
     * Built on the first call to any function below and reused afterwards, so BackendService is
     * not touched until a request is made.
     */
    private val api: ExpansionRequestApi by lazy {
        BackendService.getInstance().createService(ExpansionRequestApi::class.java)
    }

    suspend fun expansionRequest(@Field("uid") uid: String): ExpansionResponseDto? =
        ExceptionUtil.catchBusinessException(api.expansionRequest(uid)).data

    suspend fun expansionAlbumRequest(
        @Field("uid") uid: String,
        @Field("areaId") areaId: Int,
        @Field("courseTableId") courseTableId: Int,
    ): ExpansionAlbumResponseDto? =
        ExceptionUtil.catchBusinessException(api.expansionAlbumRequest(uid, areaId, courseTableId)).data

    suspend fun expansionAlbumCourseRequest(
        @Field("uid") uid: String,
        @Field("albumId") albumId: Int,
        @Field("contentTypeId") contentTypeId: Int,
    ): ExpansionAlbumCourseResponseDto? =
        ExceptionUtil.catchBusinessException(api.expansionAlbumCourseRequest(uid, albumId, contentTypeId)).data

    suspend fun expansionRecentlyRequest(@Field("uid") uid: String): ExpansionAlbumResponseDto? =
        ExceptionUtil.catchBusinessException(api.expansionRecentlyRequest(uid)).data

    /**
     * The return type is not declared, so it is inferred from the data field of whatever
     * uploadLastExpansionRequest returns.
     */
    suspend fun uploadLastExpansionRequest(
        @Field("uid") uid: String,
        @Field("contentId") contentId: Int,
        @Field("contentTypeId") contentTypeId: Int,
    ) =
        ExceptionUtil.catchBusinessException(api.uploadLastExpansionRequest(uid, contentId, contentTypeId)).data

    /**
     * Passes level and albumId through unchanged.
     */
    suspend fun getAlbumItems(
        uid: String,
        level: Int,
        albumId: Int
    ): ExpansionAudioItemsCollection? = ExceptionUtil.catchBusinessException(api.getAlbumItems(uid, level, albumId)).data
}
