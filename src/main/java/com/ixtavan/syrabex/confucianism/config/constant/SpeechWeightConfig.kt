package com.ixtavan.syrabex.confucianism.config.constant

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 评测权重配置模型
 * @param fluency 流利度权重
 * @param integrity 完整度权重
 * @param pronunciation 准确度权重
 */
@Parcelize
data class SpeechWeightConfig(
    @SerializedName("fluency")
    val fluency: Double = 0.2,
    @SerializedName("integrity")
    val integrity: Double = 0.5,
    @SerializedName("pronunciation")
    val pronunciation: Double = 0.3
) : Parcelable
