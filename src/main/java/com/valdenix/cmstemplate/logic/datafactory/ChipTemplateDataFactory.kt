/*
 * Keeps a chip module's data only when its configs carry at least one card entry, and runs this
 * check on every parse.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.model.MineChipTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo

class ChipTemplateDataFactory(
    pageConfigData: CMSPageInfo,
    templateData: MineChipTemplateData
) : CMSTemplateDataFactory<MineChipTemplateData>(pageConfigData, templateData) {

    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): MineChipTemplateData? {
        val mineChipConfigList = templateData.moduleConfig.mineChipConfigs
        val chipInfoList = mutableListOf<Any?>()
        // Card arrays from all configs are merged only to test for emptiness. For example, two
        // configs with empty cardArr, or no configs at all, give null.
        mineChipConfigList.forEach { config ->
            chipInfoList.addAll(config.cardArr)
        }
        return if (chipInfoList.isEmpty()) null
        else templateData
    }

    override val shouldFetchDataFromServer: Boolean
        get() = true
}
