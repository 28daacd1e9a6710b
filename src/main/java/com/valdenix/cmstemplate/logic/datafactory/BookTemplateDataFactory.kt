/*
 * Builds book-list template data for a CMS page and always asks for a server fetch. When
 * partSilenceRefresh is false, no request is made and the copy only gains the callback. Otherwise
 * book details are requested, capped at the module's max show count.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.BookDetail
import com.valdenix.cmstemplate.api.model.BookListTemplateData
import com.valdenix.cmstemplate.api.param.buildBookParam
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.logic.callback.SilenceRefreshCallback
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

class BookTemplateDataFactory(pageConfigData: CMSPageInfo, // 页面配置信息
                              templateData: BookListTemplateData, // 本次请求需要的模版数据
                              private val silenceRefreshCallback: SilenceRefreshCallback // 本次静默刷新回调
) : CMSTemplateDataFactory<BookListTemplateData>(pageConfigData, templateData) {

    override val shouldFetchDataFromServer: Boolean
        get() = true

    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): BookListTemplateData {
        // 整页都不静默刷新，当前模版不静默刷新
        if (!partSilenceRefresh) {
            return templateData.copy(silenceRefreshCallback = silenceRefreshCallback)
        }
        // 向服务端请求
        val result = apiCall(false) {
            CMSApi.bookService.fetchBookList(templateData.buildBookParam(templateData.moduleConfig.maxShowCount))
        }
        return when (result) {
            is Success -> {
                templateData.copy(moduleData = result.data)
            }
            is Failure -> {
                val e = result.exception
                // Error code 2003 replaces the module data with an empty BookDetail instead of
                // keeping the old data.
                if (e is ApiException && e.code == 2003){
                    templateData.copy(moduleData = BookDetail())
                } else {
                    // Any other failure keeps the previous module data and attaches the silence
                    // refresh callback, as the non-refresh path does.
                    templateData.copy(silenceRefreshCallback = silenceRefreshCallback)
                }
            }
        }
    }
}
