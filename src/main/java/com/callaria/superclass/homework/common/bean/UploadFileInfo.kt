/*
 * Pairs a numeric id and a question ID with a file's nullable local and remote URLs.
 */
package com.callaria.superclass.homework.common.bean

data class UploadFileInfo(
    val id: Int,
    val localUrl: String?,
    val remoteUrl: String?,
    val questionId: String
)
