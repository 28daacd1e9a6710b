/*
 * Supplies the mine-menu template data without a network request: fetchDataFromServer passes the
 * configured data through unchanged when its menu config is non-empty and returns null otherwise,
 * while shouldFetchDataFromServer is constantly true.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.model.MineMenuTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo

class MineMenuTemplateDataFactory(
    pageConfigData: CMSPageInfo,
    templateData: MineMenuTemplateData
) : CMSTemplateDataFactory<MineMenuTemplateData>(pageConfigData, templateData) {

    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): MineMenuTemplateData? {
        return if (templateData.moduleConfig.mineMenuConfig.isEmpty()) null else templateData
    }

    override val shouldFetchDataFromServer: Boolean
        get() = true
}
