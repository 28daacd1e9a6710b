package com.ixtavan.syrabex.course.data.vo

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 *description 海报分享内文
 */
@Parcelize
data class StudyReportGuideShare(
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("link")
    val link: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("imgUrl")
    val imgUrl: String = "",
    @SerializedName("schemeUrl")
    var schemeUrl: String = "",
    @SerializedName("shareType")
    var shareType: Int? = 0
) : Serializable, Parcelable
