package com.valdenix.cmstemplate.logic.datafactory

import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo

/**
 * 默认的数据处理（模版中对用的数据）
 * */
class DefaultCMSTemplateDataFactory(
    pageConfigData: CMSPageInfo,
    templateData: CMSBaseTemplateData,
    override val shouldFetchDataFromServer: Boolean = false
) : CMSTemplateDataFactory<CMSBaseTemplateData>(pageConfigData, templateData)
