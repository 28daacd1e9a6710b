/*
 * Maps one JSON point record, including its question list, into an object that can also be passed
 * through an Android Parcel.
 */
package com.callaria.superclass.homework.preview.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuestionMarkInfo(
    @SerializedName("pointId") var pointId: String?,
    @SerializedName("pointName") var pointName: String?,
    @SerializedName("interactiveVideoId") var interactiveVideoId: String?,
    @SerializedName("sort") var sort: String?,
    @SerializedName("pointValue") var pointValue: Int?,
    @SerializedName("questionList") var questionList: ArrayList<PreviewInteractQuestion?>?
):Parcelable
