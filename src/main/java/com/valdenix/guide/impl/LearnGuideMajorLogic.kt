/*
 * Shared contract for a learn-guide major picker that loads majors in up to three levels and
 * searches them by name. Implementers supply the API service, the question code and the level
 * loaders. The interface supplies selection matching and a search against the outer-options
 * endpoint.
 */
package com.valdenix.guide.impl

import com.valdenix.guide.api.GuideApiService
import com.valdenix.guide.data.InitMajorData
import com.valdenix.guide.data.LearnGuideCode
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.data.LearnGuideMajorQuery
import com.valdenix.guide.data.LearnGuideMajorQueryParam
import com.valdenix.guide.data.LearnGuideOuterQuestionData
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.utils.toMapByMoShi

interface LearnGuideMajorLogic {

    val guideApi: GuideApiService
    val questionCode: LearnGuideCode

    /**
     * Ids decide when both are non-empty, so id "12" matches id "12" whatever the names; if either
     * id is empty, two majors both named Law match.
     */
    fun isMajorSelect(major: LearnGuideMajor, selected: LearnGuideMajor?): Boolean {
        if (selected == null) {
            return false
        }
        return if (major.id.isNotEmpty() && selected.id.isNotEmpty()) {
            major.id == selected.id
        } else {
            major.majorName == selected.majorName
        }
    }

    suspend fun loadInitMajorData(
        selectRecruitDegree: String,
        selectLeaf: LearnGuideMajor?
    ): InitMajorData

    suspend fun loadSecondLevelData(
        selectRecruitDegree: String,
        first: LearnGuideMajor?
    ): List<LearnGuideMajor>

    suspend fun loadThirdLevelData(
        selectRecruitDegree: String,
        first: LearnGuideMajor?,
        second: LearnGuideMajor?
    ): List<LearnGuideMajor>

    suspend fun searchMajorData(search: String): List<LearnGuideMajor> {
        // Empty search text returns no results without a network call.
        if (search.isEmpty()) {
            return emptyList()
        }
        val response = apiCall<LearnGuideOuterQuestionData> {
            val query = LearnGuideMajorQuery(
                questionCode.value,
                LearnGuideMajorQueryParam(
                    name = search,
                )
            )
            guideApi.getMajorOuterOptions(query.toMapByMoShi())
        }
        // A failed call or null data yields an empty list, so callers cannot tell a failure from
        // no matches.
        return if (response is Success) {
            response.data?.majors ?: emptyList()
        } else {
            emptyList()
        }
    }

    fun showSecondLevel(): Boolean
}
