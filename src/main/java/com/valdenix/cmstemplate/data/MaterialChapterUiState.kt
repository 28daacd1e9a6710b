/*
 * One chapter's display row, with id and file size already formatted as strings.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.MaterialType

data class MaterialChapterUiState(
    val chapterId: String,
    val title: String,
    val type: MaterialType,
    val fileSize: String,
    val fileUrl: String,
    val isSelected: Boolean
)
