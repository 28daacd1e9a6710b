/*
 * Holds one page's followed exercise topics as a state flow, with count limits. Each time the list
 * is set, it also asks the hybrid service to prefetch the web pages those topics link to.
 * setFollowedExerciseTopics is the only writer of the list, and readers either collect the flow or
 * read its current value. The count config keeps its defaults until setExerciseTopicCountConfig is
 * called.
 */
package com.valdenix.cmstemplate.data

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.model.ExerciseCountConfig
import com.valdenix.cmstemplate.api.model.ExerciseTopicItemData
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.router.IHybridService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FollowedExerciseTopicRepository(
    val cmsPageInfo: CMSPageInfo,
    val trackCommonParam : Map<String, String>
) {
    private val mutableFollowedTopics: MutableStateFlow<List<ExerciseTopicItemData>> =
        MutableStateFlow(mutableListOf())

    val followedExerciseTopicsFlow: StateFlow<List<ExerciseTopicItemData>> =
        mutableFollowedTopics.asStateFlow()

    private var exerciseTopicCountConfig: ExerciseCountConfig = ExerciseCountConfig()

    fun getFollowedExerciseTopics(): List<ExerciseTopicItemData> =
        followedExerciseTopicsFlow.value

    fun getInitExerciseTopicSize(): Int {
        return exerciseTopicCountConfig.initNum
    }

    fun getMaxFollowableExerciseTopicSize(): Int {
        return exerciseTopicCountConfig.maxNum
    }

    /**
     * Order matters: new ids [a, b] against a followed list of [b, a] count as changed.
     */
    fun isFollowedChanged(newTopicIds: List<String>): Boolean {
        val oldList = getFollowedExerciseTopics().map { it.tikuCategoryId }
        return oldList != newTopicIds
    }

    fun setExerciseTopicCountConfig(countConfig: ExerciseCountConfig) {
        exerciseTopicCountConfig = countConfig
    }

    fun setFollowedExerciseTopics(exerciseTopics: List<ExerciseTopicItemData>) {
        mutableFollowedTopics.value = exerciseTopics
        // The service is looked up by route on every call, after the new list is published. If the
        // lookup does not yield an IHybridService, prefetching is skipped.
        val hybridService = ARouter.getInstance()
            .build("/hybrid/hybrid_service")
            .navigation(IAppContext.application) as? IHybridService
        // Prefetch the web pages linked by the followed topics
        hybridService?.run {
            // Yields one entry per topic, using an empty string where a topic has no web link, so
            // the list stays the same size as the topics.
            val urlList = exerciseTopics.map {
                val jumpUrl = it.jumpUrl
                if (jumpUrl.isNullOrEmpty()) {
                    ""
                } else {
                    val parsedUri = Uri.parse(jumpUrl)
                    if (parsedUri.getQueryParameter("category") == "web") {
                        parsedUri.getQueryParameter("link") ?: ""
                    } else {
                        ""
                    }
                }
            }
            prefetchSSR(urlList)
        }
    }
}
