/*
 * Turns stored download records into download-list item state and picks an icon for each material
 * type. toUiState combines the stored record's byte counts, status and file id with the learning
 * material's title, type, URL, order and chapter count. It also translates the stored download
 * status into the list's own status type.
 */
package com.valdenix.cmstemplate.data

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.LearnMaterialEntity
import com.valdenix.cmstemplate.api.model.MaterialType
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.persistence.entity.MaterialEntity

/**
 * Evaluated once, when this file's top-level values are first initialised, and every PDF icon
 * reuses this square size.
 */
private val iconSize = getDp(16)

fun getTypeIcon(fileType: MaterialType): Drawable? {
    return when (fileType) {
        MaterialType.PDF -> {
            // Bounds are set so callers get a square drawable ready to draw, and a null from
            // getDrawable passes straight through.
            ContextCompat.getDrawable(IAppContext.application, R.drawable.cms_ic_pdf)?.apply {
                setBounds(0, 0, iconSize, iconSize)
            }
        }

        // Only PDF has an icon, so callers must handle null for every other type.
        MaterialType.UNKNOWN -> null
        MaterialType.VIDEO -> null
        MaterialType.AUDIO -> null
    }
}

/**
 * Speed always starts at 0 here, and any stored status outside the five listed is shown as an
 * error.
 */
fun MaterialEntity.toUiState(learnMaterialEntity: LearnMaterialEntity): DownloadItemUIState {
    return DownloadItemUIState(
        name = learnMaterialEntity.chapterTitle,
        fileType = learnMaterialEntity.type,
        fileUrl = learnMaterialEntity.fileUrl,
        fileSize = totalBytes,
        fileDownloadedSize = currentBytes,
        status = when (status) {
            MaterialEntity.DownloadStatus.PENDING -> DownloadStatusType.PENDING
            MaterialEntity.DownloadStatus.DOWNLOADING -> DownloadStatusType.DOWNLOADING
            MaterialEntity.DownloadStatus.PAUSED -> DownloadStatusType.PAUSE
            MaterialEntity.DownloadStatus.SUCCESS -> DownloadStatusType.DOWNLOADED
            MaterialEntity.DownloadStatus.FAILED -> DownloadStatusType.ERROR
            else -> DownloadStatusType.ERROR
        },
        downloadSpeed = 0L,
        id = fileId,
        sortNumber = learnMaterialEntity.sortNumber,
        allCount = learnMaterialEntity.chapterCount,
        materialId = learnMaterialEntity.materialId
    )
}
