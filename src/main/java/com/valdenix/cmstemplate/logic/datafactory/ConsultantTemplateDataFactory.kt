/*
 * Keeps the consultant list data only if some tag has at least one counselor, and runs this check
 * on every parse.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.model.ConsultantListTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo

class ConsultantTemplateDataFactory(
    pageConfigData: CMSPageInfo,
    templateData: ConsultantListTemplateData
) :
    CMSTemplateDataFactory<ConsultantListTemplateData>(pageConfigData, templateData) {
    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): ConsultantListTemplateData? {
        val tagCounselorList = templateData.moduleData.tagCounselorList
        // any is false for an empty tag list, which gives null. Tags holding [] and [c] give
        // templateData back.
        return if (tagCounselorList.any { it.counselorList.isNotEmpty() }) templateData
        else null
    }

    override val shouldFetchDataFromServer: Boolean
        get() = true
}
