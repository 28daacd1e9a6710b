@file:JvmName("BookParamKt")

package com.valdenix.cmstemplate.api.param

import com.valdenix.cmstemplate.api.model.BookListTemplateData

/**
 * 构建书单模板参数
 */
fun BookListTemplateData.buildBookParam(maxShowCount: Int): BookParam = BookParam(BookParam.BookModuleConfig(maxShowCount))
