/*
 * Sends search, suggestion, hot-config and teacher-follow requests to NewHomeApi and passes the
 * results to callers through callbacks. Each request* function launches its work in the lifecycle
 * owner's coroutine scope, so the work is cancelled with that lifecycle. The suspend calls build
 * parameter maps that include the user's subjects, and they report any non-Success apiCall result
 * as null. Hot config data is cached as JSON in common prefs, and getHotConfigList reads it back
 * when the network call fails. The follow request instead uses an RxJava path that switches from
 * IO to main.
 */
package com.valdenix.course.util

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.valdenix.course.api.NewHomeApi
import com.valdenix.course.api.model.HotConfigData
import com.valdenix.course.api.model.HotConfigDataState
import com.valdenix.course.api.model.SearchASuggestionData
import com.valdenix.course.api.model.SearchDao
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.banner.utils.BannerUtils
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import kotlinx.coroutines.launch

/**
 * Kotlin's default synchronized lazy creates the Moshi service once on first use, and every
 * coroutine request here shares it.
 */
private val searchApiLazy = lazy {
    APIFactory.getMoshiApiService(NewHomeApi::class.java)
}

private fun searchApi(): NewHomeApi {
    return searchApiLazy.value
}

fun requestMainSearchApi(
    searchWord: String?,
    pageNumber: Int = 1,
    type: Int = -1,
    record: String? = null,
    chapterModuleIndex: Int = 0,
    lifecycleOwner: LifecycleOwner,
    searchFinish: ((SearchDao?) -> Unit)? = null,
) {
    lifecycleOwner.lifecycle.coroutineScope.launch {
        mainSearchApi(searchWord, pageNumber, type, record, chapterModuleIndex, searchFinish)
    }
}

suspend fun mainSearchApi(
    searchWord: String?,
    pageNumber: Int = 1,
    type: Int = -1,
    record: String? = null,
    chapterModuleIndex: Int = 0,
    searchFinish: ((SearchDao?) -> Unit)? = null,
) {
    // A null or empty word returns before any request is made, so searchFinish is never invoked in
    // that case.
    if (searchWord.isNullOrEmpty()) {
        return
    }
    // Page size is fixed at 10 and pageType at 11, while type is sent as searchType and is -1 when
    // the caller omits it.
    val paramMap = mutableMapOf(
        "pageNumber" to pageNumber,
        "searchWord" to searchWord,
        "subjectIds" to SubjectInterestedManager.userSubjects,
        "recommendToggle" to true,
        "pageSize" to 10,
        "pageType" to 11,
        "searchType" to type,
        "chapterModuleIndex" to chapterModuleIndex
    )
    // The record key is added only when it is non-null, so otherwise it is absent from the map
    // rather than sent as null.
    if (null != record) {
        paramMap["record"] = record
    }
    when (val result = apiCall { searchApi().mainSearch(paramMap) }) {
        is Success -> {
            val searchDao = result.data
            // The command value is rewritten in place before updateSourceBySearchDao and the
            // callback, so both receive the converted schema.
            searchDao?.command?.let {
                it.value = BannerUtils.getSchemaByH5(it.value)
            }
            updateSourceBySearchDao(type, searchDao)
            searchFinish?.invoke(searchDao)
        }

        else -> {
            searchFinish?.invoke(null)
        }
    }
}

fun requestAssociativeSearch(
    searchWord: String?,
    lifecycleOwner: LifecycleOwner,
    searchFinish: ((SearchASuggestionData?) -> Unit)? = null
) {
    lifecycleOwner.lifecycle.coroutineScope.launch {
        associativeSearch(searchWord, searchFinish)
    }
}

private suspend fun associativeSearch(
    searchWord: String?,
    searchFinish: ((SearchASuggestionData?) -> Unit)? = null
) {
    // Unlike the main search, a null or empty word is still sent, as an empty string.
    val paramMap = mutableMapOf(
        "searchWord" to searchWord.orEmpty(),
        "subjectIds" to SubjectInterestedManager.userSubjects,
    )
    when (val result = apiCall { searchApi().associativeSearch(paramMap) }) {
        is Success -> {
            searchFinish?.invoke(result.data)
        }

        else -> {
            searchFinish?.invoke(null)
        }
    }
}


fun requestHotConfigData(
    lifecycleOwner: LifecycleOwner,
    searchFinish: ((List<HotConfigDataState>) -> Unit)? = null
) {
    // When the client check fails, the function returns without invoking the callback, not even
    // with the cached list.
    if (IAppContext.get().getPClient() != "1") {
        return
    }
    lifecycleOwner.lifecycle.coroutineScope.launch {
        val paramMap = mutableMapOf(
            "subjectIdList" to SubjectInterestedManager.userSubjects
        )
        when (val result = apiCall { searchApi().hotConfigData(paramMap) }) {
            is Success -> {
                // The cache is overwritten only when moduleInfos is non-empty, so an empty
                // response keeps the previous cache while the callback still gets an empty list.
                if (!result.data?.moduleInfos.isNullOrEmpty()) {
                    val json = CommonDataUtils.getJsonStringByObject(result.data)
                    Storage.commonPrefs.putString("hot_config_data", json)
                }
                if (searchFinish != null) {
                    val stateList =
                        result.data?.convertToStateList(true) ?: listOf()
                    searchFinish.invoke(stateList)
                }
            }

            else -> {
                // On failure the callback gets the last cached list, converted with false where
                // fresh data uses true.
                searchFinish?.invoke(getHotConfigList())
            }
        }
    }
}

fun getHotConfigList(): List<HotConfigDataState> {
    val json = Storage.commonPrefs.getString("hot_config_data", "")
    // A missing key yields the "" default and so an empty list, and the as? cast turns any other
    // parse result into an empty list too.
    if (json.isBlank()) return listOf()
    val data = CommonDataUtils.getObjectByJsonString(json, HotConfigData::class.java)
    return (data as? HotConfigData)?.convertToStateList(false) ?: listOf()
}

fun requestCareApi(
    context: Context,
    status: Boolean,
    number: Long,
    careFinish: () -> Unit
) {
    val paramMap = mutableMapOf(
        "teacherNumber" to number,
        "follow" to status
    )
    // This builds a separate non-Moshi service per call, and the context is used both to bind the
    // stream and to show the failure toast.
    APIFactory.getApiService(NewHomeApi::class.java)
        .followTeacher(paramMap)
        .compose(TransformHelper.observableIO2Main(context))
        .subscribe(object : BaseObserver<Any>() {
            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                careFinish()
            }

            // The server message is shown before the base class decides the return value, and
            // careFinish is not called on failure.
            override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                ToastManager.getInstance().showToastCenter(context, msg)
                return super.onFailure(e, msg, code)
            }
        })
}
