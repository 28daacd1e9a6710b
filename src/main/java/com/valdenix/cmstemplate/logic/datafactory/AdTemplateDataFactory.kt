/*
 * Supplies ad template data for a CMS page. A server fetch is wanted only while the current ad
 * list is empty. The fetch sends the configured adsense id and the page's subject ids, and merges
 * a non-empty response into a copy of the existing template.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.AdListData
import com.valdenix.cmstemplate.api.model.AdTemplateData
import com.valdenix.cmstemplate.api.param.AdParam
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

class AdTemplateDataFactory(pageConfigData: CMSPageInfo, adData: AdTemplateData) : CMSTemplateDataFactory<AdTemplateData>(pageConfigData, adData) {

    override val shouldFetchDataFromServer: Boolean
        get() = templateData.adData.adList.isEmpty()

    private fun AdListData.toTemplateData(): AdTemplateData? {
        if (adList.isEmpty()) {
            return null
        }
        return templateData.copy(adData = this)
    }

    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): AdTemplateData? {
        val adsenseId = templateData.adConfig.adsenseId
        // A zero adsense id skips the request and yields null.
        if (adsenseId == 0) return null
        val param = AdParam(adsenseId, pageConfigData.subjects.map { it.subjectId })

        // Failed calls and empty ad lists both yield null, so callers cannot tell them apart.
        return when(val result = apiCall { CMSApi.adService.fetchAd(param) }) {
            is Success -> result.data.toTemplateData()
            is Failure -> null
        }
    }
}
