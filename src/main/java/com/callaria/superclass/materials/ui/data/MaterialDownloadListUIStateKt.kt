/*
 * Turns download data into display values. Byte counts become short size strings, and file type
 * codes become fixed-size tag icons. A stored download record combined with its batch file data
 * becomes one list item state. The size formatter and icon lookup stand alone. toUiState takes its
 * name, type and numbering fields from the batch data argument, and its URL, byte counts, status
 * and id from the receiver record.
 */
@file:JvmName("MaterialDownloadListUIStateKt")

package com.callaria.superclass.materials.ui.data

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.materials.bean.StudyBatchDownloadFileData
import com.callaria.superclass.persistence.entity.MaterialEntity
import com.callaria.superclass.study.R

import java.text.DecimalFormat

private const val KB = 1024
private const val MB = KB * 1024
private const val GB = MB * 1024
private val TAG_SIZE = 16.getDp()
/**
 * The pattern always gives two decimals and drops a zero integer part, so 512 bytes prints as
 * .50KB.
 */
private val decimalFormat = DecimalFormat("#.00")

// Switches to the next unit once the value reaches 1000 of the current one
fun Long.formatFileSize(): String {
    // Negative sizes print as 0KB with no decimals, unlike every other branch.
    if (this < 0) return "0KB"
    return when {
        // Units are binary but the cutoff is 1000 of them. For example, 2,000,000 bytes is not
        // below 1,024,000, so it goes to the MB branch: 2,000,000 / 1,048,576 prints as 1.91MB.
        this < KB * 1000 -> "${decimalFormat.format(this.toDouble() / KB)}KB"
        this < MB * 1000 -> "${decimalFormat.format(this.toDouble() / MB)}MB"
        else -> "${decimalFormat.format(this.toDouble() / GB)}GB"
    }
}

/**
 * Unmatched type codes get the default tag drawable instead of failing.
 */
fun getTypeIcon(fileType: Int): Drawable? {
    val resId = when (fileType) {
        120 -> R.drawable.material_pdf_tag
        200 -> R.drawable.material_pic_tag
        110 -> R.drawable.material_audio_tag
        100 -> R.drawable.material_video_tag
        else -> R.drawable.material_default
    }
    // Returns null if the drawable can't be loaded. Otherwise its bounds are set to a TAG_SIZE
    // square in pixels.
    return ContextCompat.getDrawable(IAppContext.application, resId)?.apply {
        setBounds(0, 0, TAG_SIZE, TAG_SIZE)
    }
}

/**
 * The parameter holds batch file data despite its name. Every field except the id, URL, byte
 * counts and status comes from it.
 */
fun MaterialEntity.toUiState(materialEntity: StudyBatchDownloadFileData) =
    DownloadItemUIState(
        name = materialEntity.name,
        fileType = materialEntity.entityType,
        fileUrl = fileUrl,
        fileSize = totalBytes,
        fileDownloadedSize = currentBytes,
        status = when (status) {
            // Any download status not listed here falls through to ERROR.
            MaterialEntity.DownloadStatus.DOWNLOADING -> MaterialDownloadStatusType.DOWNLOADING
            MaterialEntity.DownloadStatus.FAILED -> MaterialDownloadStatusType.ERROR
            MaterialEntity.DownloadStatus.PENDING -> MaterialDownloadStatusType.PENDING
            MaterialEntity.DownloadStatus.PAUSED -> MaterialDownloadStatusType.PAUSE
            MaterialEntity.DownloadStatus.SUCCESS -> MaterialDownloadStatusType.DOWNLOADED
            else -> MaterialDownloadStatusType.ERROR
        },
        0L,
        id = fileId,
        rootNumber = try {
            // Parsing through Double accepts values like "3.0" or "3.7" and truncates both to "3".
            // Text that fails to parse falls back to "1".
            materialEntity.rootNumber.toDouble().toLong().toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "1"
        },
        subClazzNumber = materialEntity.subClazzNumber,
        entityNumber = materialEntity.entityNumber,
    )
