/*
 * Gson-mapped pairing of a course id with its list of file entries.
 */
package com.ixtavan.syrabex.course.data

import com.google.gson.annotations.SerializedName

data class FileModel(
    @SerializedName("courseId")
    val courseId: Int = 0,
    @SerializedName("fileList")
    val fileList: List<FileInfo> = emptyList()
)
