package com.valdenix.cmstemplate.viewmodel

import com.valdenix.cmstemplate.data.MaterialSelectStatusType
import com.callaria.superclass.persistence.entity.MaterialEntity

/**
 * SUCCESS maps to DOWNLOADED, and any status without its own branch becomes UNKNOWN rather than
 * failing.
 */
fun MaterialEntity.DownloadStatus.toMaterialSelectStatusType(): MaterialSelectStatusType {
    return when (this) {
        MaterialEntity.DownloadStatus.DOWNLOADING -> MaterialSelectStatusType.DOWNLOADING
        MaterialEntity.DownloadStatus.PENDING -> MaterialSelectStatusType.PENDING
        MaterialEntity.DownloadStatus.FAILED -> MaterialSelectStatusType.FAILED
        MaterialEntity.DownloadStatus.PAUSED -> MaterialSelectStatusType.PAUSED
        MaterialEntity.DownloadStatus.SUCCESS -> MaterialSelectStatusType.DOWNLOADED
        else -> MaterialSelectStatusType.UNKNOWN
    }
}
