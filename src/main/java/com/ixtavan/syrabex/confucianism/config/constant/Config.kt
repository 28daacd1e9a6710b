package com.ixtavan.syrabex.confucianism.config.constant

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code. Every field has a default, so absent JSON keys keep
 * zero or UploadInfo().
 */
@Parcelize
data class Config(
    @SerializedName("logReportFlag") val logReportFlag: Int = 0,                // 1-开 0-关
    @SerializedName("logReportVersion") val logReportVersion: Long = 0L,        // 版本号
    @SerializedName("pairedReading") val pairedReading: Int = 0,     // 点读评测
    @SerializedName("logCacheDays") val logCacheDays: Int = 0,     // 日志缓存天数
    @SerializedName("uploadInfo") val uploadInfo: UploadInfo = UploadInfo(),
) : Parcelable
