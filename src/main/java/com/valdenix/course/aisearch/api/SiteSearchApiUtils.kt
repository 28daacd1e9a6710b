/*
 * Runs site-search requests and keeps a cached hot-config list for the search screen. Hot config
 * is fetched for the user's subjects and saved as JSON in common prefs when it has modules, and
 * that saved copy is read back when a later request fails. Search builds a parameter map, rewrites
 * the returned command value through BannerUtils, and passes the result, or null, to a callback.
 * The request functions launch on the owner's lifecycle coroutine scope, so their work stops when
 * that lifecycle is destroyed.
 */
package com.valdenix.course.aisearch.api

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.valdenix.course.aisearch.api.model.SiteSearchDao
import com.valdenix.course.aisearch.sitesearch.utils.convertToStateListForSiteSearch
import com.valdenix.course.api.model.HotConfigData
import com.valdenix.course.api.model.HotConfigDataState
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.launch

/**
 * Built on first use and shared by every call below.
 */
private val searchApi by lazy {
    APIFactory.getMoshiApiService(AISearchService::class.java)
}

private fun getSearchService() = searchApi

fun getHotConfigListForSiteSearch(): List<HotConfigDataState> {
    // The default is an empty string, so having no cache at all returns an empty list.
    var hotConfig = Storage.commonPrefs.getString("hot_config_data", "")
    if (hotConfig.isBlank()) {
        return emptyList()
    }
    val config = CommonDataUtils.getObjectByJsonString(hotConfig, HotConfigData::class.java)
    // Only a parsed HotConfigData is converted; any other parse result falls through to the empty
    // list.
    if (config is HotConfigData) {
        val resultList = config.convertToStateListForSiteSearch(false)
        if (null != resultList) {
            return resultList
        }
    }
    return emptyList()
}

suspend fun mainSearchApi(
    searchWord: String?,
    pageNumber: Int = 1,
    pageSize: Int = 10,
    type: Int = -1,
    record: String? = null,
    searchFinish: ((SiteSearchDao?) -> Unit)? = null
) {
    // A null or empty word returns without invoking searchFinish, so the caller gets no callback.
    if (TextUtils.isEmpty(searchWord)) return
    val param = mutableMapOf<String, Any>()
    param["pageNumber"] = pageNumber
    // The non-null assertion holds because null was rejected above.
    param["searchWord"] = searchWord!!
    param["subjectIds"] = SubjectInterestedManager.userSubjects
    param["pageSize"] = pageSize
    param["searchType"] = type
    record?.let {
        param["record"] = it
    }
    when (val data = apiCall(false) {
        getSearchService().mainSearch(param)
    }) {
        is Success -> {
            val searchDao = data.data
            val originCommand = searchDao?.command?.value
            // Replaces the command value with the BannerUtils mapping of its original value.
            searchDao?.command?.value = BannerUtils.getSchemaByH5(originCommand)
            searchFinish?.invoke(searchDao)
        }
        else -> {
            // Every non-Success result reports null.
            searchFinish?.invoke(null)
        }
    }
}

fun requestHotConfigDataForSiteSearch(
    lifecycleOwner: LifecycleOwner,
    searchFinish: ((List<HotConfigDataState>) -> Unit)? = null,
) {
    // Any client value other than "1" returns with no request and no callback.
    if (IAppContext.get().getPClient() != "1") return
    lifecycleOwner.lifecycle.coroutineScope.launch {
        val param = mutableMapOf<String, Any>()
        param["subjectIdList"] = SubjectInterestedManager.userSubjects
        val data = apiCall {
            getSearchService().hotConfigData(param)
        }
        when (data) {
            is Success -> {
                var hasData: Boolean = false
                data.data?.let {
                    hasData = it.moduleInfos?.isNotEmpty() == true
                } ?: kotlin.run {
                    hasData = false
                }
                // Only a response with modules overwrites the cache, so an empty reply keeps the
                // earlier copy for the failure path, while the callback still gets an empty list.
                if (hasData) {
                    Storage.commonPrefs.putString(
                        "hot_config_data",
                        CommonDataUtils.getJsonStringByObject(data.data)
                    )
                }
                val resultList = data.data?.let { it.convertToStateListForSiteSearch(true) }
                searchFinish?.invoke(resultList ?: emptyList())
            }
            else -> {
                // On failure the cached list from prefs is reported instead.
                searchFinish?.invoke(getHotConfigListForSiteSearch())
            }
        }
    }
}

fun requestSiteSearchApi(
    searchWord: String?,
    pageNumber: Int = 1,
    pageSize: Int = 10,
    type: Int = -1,
    record: String? = null,
    lifecycleOwner: LifecycleOwner,
    searchFinish: ((SiteSearchDao?) -> Unit)? = null
) {
    // Needs no word check of its own, because mainSearchApi already returns early on an empty
    // word.
    lifecycleOwner.lifecycle.coroutineScope.launch {
        mainSearchApi(searchWord, pageNumber, pageSize, type, record, searchFinish)
    }
}
