package com.callaria.superclass.homework.preview.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * 互动题目
 */
@Parcelize
data class PreviewInteractQuestion(
        @SerializedName("number") var number: String,
        @SerializedName("questionUrl") var questionUrl: String?
): Parcelable
