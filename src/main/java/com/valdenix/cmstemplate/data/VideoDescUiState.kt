package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.MaterialDescType

/**
 * 视频介绍入参
 */
data class VideoDescUiState(
    val title: String,
    val tagNames: List<String>,
    val updateProgress: String,
    val introType: MaterialDescType,
    val introContent: String,
    val cmsCategoryIds: String,
    val totalCount: Int
)
