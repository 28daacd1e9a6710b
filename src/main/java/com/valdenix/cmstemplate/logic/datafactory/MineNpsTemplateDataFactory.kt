/*
 * Returns the module data already supplied with the page, without any network request, but only
 * when its comment type matches the NPS type and the module is allowed.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.model.MineNPSTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.nps.data.NpsCommentType

class MineNpsTemplateDataFactory(
        pageConfigData: CMSPageInfo,
        templateData: MineNPSTemplateData


) : CMSTemplateDataFactory<MineNPSTemplateData>(pageConfigData, templateData) {
    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): MineNPSTemplateData? {

        // Both conditions must hold; if either fails the result is null.
        if (templateData.moduleData.commentType == NpsCommentType.NPS.type && templateData.moduleData.allow) {
            return templateData
        }

        return null

    }

    override val shouldFetchDataFromServer: Boolean
        get() = true
}
