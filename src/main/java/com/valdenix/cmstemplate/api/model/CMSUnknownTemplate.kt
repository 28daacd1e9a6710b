/*
 * Singleton template data built with -1, a number that no CMSTemplateCode id uses.
 */
package com.valdenix.cmstemplate.api.model

object CMSUnknownTemplate : CMSBaseTemplateData(
    "",
    -1
)
