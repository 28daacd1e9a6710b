/*
 * Fetches exercise catalogs from the CMS exercise service on the IO dispatcher, wrapping each
 * request in apiCall so callers receive an ApiResult. Both functions build an ExerciseCatalogParam
 * from subject and exam area ids. getExerciseCatalog routes by exercise type to the normal or
 * precise endpoint, while getNewExerciseCatalog adds a parsed selected-subject id.
 */
package com.valdenix.cmstemplate.logic

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.ExerciseCatalogData
import com.valdenix.cmstemplate.api.model.ExerciseCatalogTreeData
import com.valdenix.cmstemplate.api.param.ExerciseCatalogParam
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * These are the only exerciseType values getExerciseCatalog accepts; any other value yields a
 * Failure without a network call.
 */
internal const val NORMAL_EXERCISE = 1
internal const val PRECISE_EXERCISE = 2

/**
 * A positive city code becomes its decimal string, and zero or a negative code becomes an empty
 * string.
 */
private fun getLocalCityCodeString(): String {
    val localCityCode = com.callaria.superclass.common.account.getLocalCityCode()
    return if (localCityCode > 0) localCityCode.toString() else ""
}

suspend fun getExerciseCatalog(
    exerciseType: Int,
    subjectId: Long,
    examAreaId: Long,
    evaluationUrl: String,
): ApiResult<ExerciseCatalogTreeData> = withContext(Dispatchers.IO) {
    val param = ExerciseCatalogParam(
        cityCode = getLocalCityCodeString(),
        subjectId = subjectId,
        examAreaId = examAreaId
    )
    val result = when (exerciseType) {
        NORMAL_EXERCISE -> apiCall { CMSApi.exerciseService.fetchNormalExerciseCatalogs(param) }
        // Only the precise request carries evaluationUrl, added through copy so the shared param
        // stays unchanged.
        PRECISE_EXERCISE -> apiCall {
            CMSApi.exerciseService.fetchPreciseExerciseCatalogs(
                param.copy(evaluationUrl = evaluationUrl)
            )
        }
        else -> Failure(Throwable("Unsupported exercise type: $exerciseType"))
    }
    // Fill in the requested exercise type when the server did not report one
    if (result is Success) {
        // For example, if the server returns practiceType 0 for a type 2 request, the data is
        // copied with practiceType 2, while a positive server value is kept.
        if (result.data.practiceType <= 0) {
            result.copy(data = result.data.copy(practiceType = exerciseType))
        } else {
            result
        }
    } else {
        result
    }
}

suspend fun getNewExerciseCatalog(
    subjectId: Long,
    examAreaId: Long,
): ApiResult<List<ExerciseCatalogData>> = withContext(Dispatchers.IO) {
    // Here the subject id goes in cmsCategoryId, not subjectId as in getExerciseCatalog.
    val param = ExerciseCatalogParam(
        examAreaId = examAreaId,
        cmsCategoryId = subjectId,
        jiaoyanCategoryId = SubjectInterestedManager.getSelectedJiaoYanSubjectId(subjectId, examAreaId)
            .run { if (isNotEmpty()) {
                // The selected id arrives as a string, so a non-numeric or out-of-range value logs
                // a stack trace and sends null, as an empty string does.
                try {
                    toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null }
    )
    apiCall { CMSApi.exerciseService.fetchNewExerciseCatalogs(param) }
}
