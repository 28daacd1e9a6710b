/*
 * Gson-mapped log-reporting and upload settings whose parcel code @Parcelize generates from the
 * constructor. A key missing from the JSON yields zero, or a new UploadInfo().
 */
package com.ixtavan.network.http.respone

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Config(
    @SerializedName("logReportFlag")
    val logReportFlag: Int = 0,//日志上报开关
    @SerializedName("logReportVersion")
    val logReportVersion: Long = 0,//日志上报文件版本
    @SerializedName("pairedReading")
    val pairedReading: Int = 0,//双师阅读开关
    @SerializedName("logCacheDays")
    val logCacheDays: Int = 0,//每个文件缓存天数
    @SerializedName("uploadInfo")
    val uploadInfo: UploadInfo = UploadInfo(),//上传文件的各种配置信息
) : Parcelable
