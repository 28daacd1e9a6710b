package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.CMSTemplateCode

/**
 * description ： UIState 基类
 */
open class CMSBaseUIState(open val moduleCode: CMSTemplateCode)
