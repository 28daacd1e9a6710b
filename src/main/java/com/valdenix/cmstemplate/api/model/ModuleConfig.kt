/*
 * An empty model with no properties; any JSON object maps to one.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModuleConfig
