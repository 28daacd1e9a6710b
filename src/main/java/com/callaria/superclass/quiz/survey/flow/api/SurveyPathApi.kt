/*
 * Builds SurveyPathService lazily through APIFactory's Moshi factory on first access.
 */
package com.callaria.superclass.quiz.survey.flow.api

import com.callaria.superclass.network.retrofit.APIFactory

object SurveyPathApi {

    val surveyPathService: SurveyPathService by lazy {
        APIFactory.getMoshiApiService(SurveyPathService::class.java)
    }
}
