package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 类说明： 下载课件资源
 */
@Parcelize
data class DownloadResourceModel(
    @SerializedName("courseId") val courseId: Int = 0,
    @SerializedName("questionList") val questionList: List<QuestionResItem> = arrayListOf()
) : Parcelable
