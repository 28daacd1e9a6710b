package com.ixtavan.syrabex.course.recording.session

/**
 * OSS 上传的分片信息
 */
data class PartInfo(
    val partNumber: Int,
    val eTag: String
)
