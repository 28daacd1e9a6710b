package com.valdenix.cmstemplate.api.model

/**
 * 表示 CMSBaseTemplateData 没有在 CMSPageData#templates 中的合法标志
 */
internal const val NO_IDX = -1
