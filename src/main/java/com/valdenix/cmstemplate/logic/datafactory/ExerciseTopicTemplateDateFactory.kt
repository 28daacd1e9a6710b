/*
 * Loads the followed exercise topics for the page's subjects, bounded by the initial and maximum
 * counts taken from the template's exercise count config. The returned topic data is set into a
 * copy of the template data. A failed request or a response with no topics gives null.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.model.ExerciseTopicData
import com.valdenix.cmstemplate.api.model.ExerciseTopicTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.logic.getFollowedExerciseTopics
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success

class ExerciseTopicTemplateDateFactory(
    pageConfigData: CMSPageInfo,
    templateData: ExerciseTopicTemplateData
) : CMSTemplateDataFactory<ExerciseTopicTemplateData>(pageConfigData, templateData) {
    override val shouldFetchDataFromServer: Boolean
        get() = true

    /**
     * 构建练习数据
     */
    private fun buildTemplateData(
        exerciseTopicData: ExerciseTopicData
    ): ExerciseTopicTemplateData? {
        // With no topics there is nothing to show, so null is returned instead of an empty card.
        if (exerciseTopicData.exerciseTopics.isEmpty()) return null
        return templateData.copy(exerciseTopicData = exerciseTopicData)
    }

    /**
     * partSilenceRefresh is not read here; every call makes the same request.
     */
    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): ExerciseTopicTemplateData? {
        // 初始化展示的数量
        val initNum = templateData.exerciseTopicConfig.exerciseCountConfig.initNum
        // 最大展示的数量
        val maxNum = templateData.exerciseTopicConfig.exerciseCountConfig.maxNum
        // 请求接口获取数据
        val exerciseTopicListResponse = getFollowedExerciseTopics(
            initNum,
            maxNum,
            pageConfigData.subjects.map { it.subjectId },
            pageConfigData.pageType
        )
        // Only a Success whose data holds at least one topic produces template data.
        return when (exerciseTopicListResponse) {
            is Success -> buildTemplateData(exerciseTopicListResponse.data)
            is Failure -> null
        }
    }
}
