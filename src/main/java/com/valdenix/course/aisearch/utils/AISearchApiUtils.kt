/*
 * Fetches search suggestions for a typed word, filtered by the user's subjects, and flattens the
 * grouped results into one list. The service is created lazily on the first request. Any result
 * from apiCall other than Success yields null.
 */
package com.valdenix.course.aisearch.utils

import com.valdenix.course.aisearch.api.AISearchService
import com.valdenix.course.api.model.SearchASuggestionData
import com.valdenix.course.api.model.SuggestionWord
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

private val aiSearchApi by lazy {
    APIFactory.getMoshiApiService(
        AISearchService::class.java
    )
}

/**
 * 联想搜索
 */
suspend fun associativeSearch(searchWord: String?): List<SuggestionWord>? {
    val params: MutableMap<String, Any?> = mutableMapOf()
    // searchWord may be null and goes into the map as it is.
    params["searchWord"] = searchWord
    params["subjectIds"] = SubjectInterestedManager.userSubjects
    val result = apiCall {
        aiSearchApi.getSearchHotWords(params as Map<String, Any>)
    }
    return when (result) {
        is Success -> {
            handleAssociativeSearchData(result.data)
        }
        else -> {
            null
        }
    }
}

/**
 * 处理联想搜索数据
 */
fun handleAssociativeSearchData(data: SearchASuggestionData?): List<SuggestionWord>? {
    // Null or empty results give null, but results whose groups are all empty give an empty list.
    // For example, groups [a, b], [] and [c] flatten to [a, b, c] in order.
    return if (data != null && data.results.isNotEmpty()) {
        val suggestionWords = mutableListOf<SuggestionWord>()
        data.results.forEach {
            if (it.suggestionSearchWords.isNotEmpty()) {
                it.suggestionSearchWords.forEach { word ->
                    suggestionWords.add(word)
                }
            }
        }

        return suggestionWords
    } else {
        null
    }
}
