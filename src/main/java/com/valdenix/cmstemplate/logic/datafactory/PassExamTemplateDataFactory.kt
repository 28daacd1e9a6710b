/*
 * Makes no request: returns the template data it was built with, unless its module title is
 * exactly the empty string, in which case the fetch yields null.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.model.PassExamCardTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo

class PassExamTemplateDataFactory(
        pageConfigData: CMSPageInfo,
        templateData: PassExamCardTemplateData
) : CMSTemplateDataFactory<PassExamCardTemplateData>(pageConfigData, templateData) {

    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): PassExamCardTemplateData? {
        return if (templateData.moduleConfig.title == "") {
            null
        } else templateData


    }

    override val shouldFetchDataFromServer: Boolean
        get() = true
}
