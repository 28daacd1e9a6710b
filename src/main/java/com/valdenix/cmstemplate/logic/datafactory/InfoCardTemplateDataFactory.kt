/*
 * Prepares the info card from its own configured data, with no request made in this code. Each
 * item's displayed line count is set to the configured line limit, capped at the largest sub-list
 * size among the items. The same instance is changed in place and returned.
 */
package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.model.InfoCardTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo

/**
 * 信息卡片模板
 */
class InfoCardTemplateDataFactory(
    pageConfigData: CMSPageInfo,
    templateData: InfoCardTemplateData
) : CMSTemplateDataFactory<InfoCardTemplateData>(
    pageConfigData,
    templateData
) {
    override val shouldFetchDataFromServer: Boolean
        get() = true

    override suspend fun fetchDataFromServer(partSilenceRefresh: Boolean): InfoCardTemplateData? {
        // 获取最大的行数
        if (templateData.moduleConfig.displayLineNumber == 0) {
            return null
        }
        // 没有数据
        if (templateData.moduleData.dataList.isEmpty()) {
            return null
        }
        val maxDisplayableCount = templateData.moduleConfig.displayLineNumber
        val maxCount = templateData.moduleData.dataList.maxOfOrNull {
            it.subDataList.size
        } ?: 0
        templateData.moduleData.dataList.forEach {
            // With a limit of 6 and sub-list sizes 2 and 5, every item gets 5. With a limit of 3,
            // every item gets 3.
            it.displayLineNum = maxDisplayableCount.coerceAtMost(maxCount)
        }
        // The object is mutated and returned, not copied.
        return templateData
    }
}
