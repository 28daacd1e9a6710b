/*
 * Response model that binds the JSON "list" field to dynamic resources and defaults to an empty
 * list.
 */
package com.ixtavan.maodouldiom.resource.api

import com.ixtavan.maodouldiom.resource.bean.DynamicResource
import com.google.gson.annotations.SerializedName

data class ResourceInfo(@SerializedName("list") val list: List<DynamicResource> = listOf())
