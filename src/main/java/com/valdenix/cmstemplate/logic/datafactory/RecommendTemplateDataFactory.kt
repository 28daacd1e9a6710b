/*
 * Makes no request and passes the template through unchanged when its recommend list has entries.
 * An empty list yields null, which treats the module as having nothing to show.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.model.RecommendListTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo

class RecommendTemplateDataFactory(
    pageConfigData: CMSPageInfo,
    templateData: RecommendListTemplateData
) : CMSTemplateDataFactory<RecommendListTemplateData>(
    pageConfigData,
    templateData
) {
    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): RecommendListTemplateData? {
        return if (templateData.moduleData.recommendList.isEmpty()) {
            null
        } else {
            templateData
        }
    }

    /**
     * This is true even though no network call happens, so the list check above still runs through
     * the fetch step.
     */
    override val shouldFetchDataFromServer: Boolean
        get() = true
}
