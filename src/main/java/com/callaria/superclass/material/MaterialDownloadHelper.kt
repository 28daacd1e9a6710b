/*
 * Bridges download-manager records and MaterialEntity rows, and derives local file names from
 * URLs. copy makes a new entity with optional status and byte overrides. The two name functions
 * URL-decode the URL before cutting it. mapToEntity writes a DownloadBasicInfo's status, bytes and
 * URL into an existing entity.
 */
package com.callaria.superclass.material

import com.callaria.superclass.download.util.DownloadBasicInfo
import com.callaria.superclass.persistence.entity.MaterialEntity
import java.net.URLDecoder

/**
 * Copies each field into a new instance. The values -1 and NO_TASK mean "keep the current value",
 * so a copy can never set bytes to -1 or status to NO_TASK. For example, copy(newCurrentBytes =
 * 500) keeps status and totalBytes and sets currentBytes to 500.
 */
fun MaterialEntity.copy(newStatus: MaterialEntity.DownloadStatus = MaterialEntity.DownloadStatus.NO_TASK, newCurrentBytes: Long = -1, newTotalBytes: Long = -1): MaterialEntity {
    val newStudyMaterial = MaterialEntity()
    newStudyMaterial.id = this.id
    newStudyMaterial.uid = this.uid
    newStudyMaterial.fileId = this.fileId
    newStudyMaterial.business = this.business
    newStudyMaterial.businessId = this.businessId
    newStudyMaterial.folderId = this.folderId
    newStudyMaterial.parentFolderId = this.parentFolderId
    newStudyMaterial.extraData = this.extraData
    newStudyMaterial.downloadId = this.downloadId
    newStudyMaterial.createTime = this.createTime
    newStudyMaterial.fileUrl = this.fileUrl
    newStudyMaterial.currentBytes = if (newCurrentBytes == -1L) currentBytes else newCurrentBytes
    newStudyMaterial.totalBytes = if (newTotalBytes == -1L) totalBytes else newTotalBytes
    newStudyMaterial.status = if (newStatus != MaterialEntity.DownloadStatus.NO_TASK) newStatus else status
    return newStudyMaterial
}

/**
 * Keeps the extension after the last dot and swaps the name for fileId, e.g. "a%20b.pdf" with
 * fileId "42" gives "42.pdf". With no dot at all, the whole decoded URL is returned; with no dot
 * after the last slash, fileId alone is returned.
 */
fun getFileName(fileUrl: String, fileId: String): String {
    val originFileName = URLDecoder.decode(fileUrl, "UTF-8")
    val lastPointIndex = originFileName.lastIndexOf(".")
    if (lastPointIndex == -1) {
        return originFileName
    } else if (lastPointIndex < originFileName.lastIndexOf("/")) {
        return fileId
    } else {
        val ext = originFileName.substring(lastPointIndex)
        return fileId + ext
    }
}

/**
 * Returns the decoded text after the last slash, so "a/b%20c.pdf" gives "b c.pdf". With no slash,
 * the whole decoded URL comes back.
 */
fun getFileNameFromUrl(fileUrl: String): String {
    val originFileName = URLDecoder.decode(fileUrl, "UTF-8")
    val lastPointIndex = originFileName.lastIndexOf("/")
    if (lastPointIndex == -1) {
        return originFileName
    } else {
        return originFileName.substring(lastPointIndex + 1)
    }
}

/**
 * Changes entity in place rather than returning a copy. Statuses not listed here keep the entity's
 * current value.
 */
fun DownloadBasicInfo.mapToEntity(entity: MaterialEntity) {
    entity.status = when (this.status) {
        // paused
        4 -> {
            // Reasons 1 and 2 are the values onDownloadPause names PAUSED_WAITING_TO_RETRY and
            // PAUSED_WAITING_FOR_NETWORK, so both paths report them as FAILED.
            when (reason) {
                // these pause reasons are reported as failures
                1,
                2 -> MaterialEntity.DownloadStatus.FAILED
                else -> MaterialEntity.DownloadStatus.PAUSED
            }
        }
        // pending
        1 -> MaterialEntity.DownloadStatus.PENDING
        // running
        2 -> MaterialEntity.DownloadStatus.DOWNLOADING
        // failed
        16 -> MaterialEntity.DownloadStatus.FAILED
        // successful
        8 -> MaterialEntity.DownloadStatus.SUCCESS
        32 -> MaterialEntity.DownloadStatus.PENDING
        else -> entity.status
    }
    entity.currentBytes = currentSizeInBytes
    // A total of zero or less keeps the entity's known total, while currentBytes is always
    // overwritten.
    if (totalSizeInBytes > 0) {
        entity.totalBytes = totalSizeInBytes
    }

    entity.fileUrl = url
}
