package com.ixtavan.syrabex.course.manager

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 答案选区
 */
@Parcelize
data class InteractiveArea(
    val isCorrect: Boolean, //是正确答案
    val area: Rect, //答案区域
    val animatedVideoOnlineUrl: String = "",
    val followAnimatedVideoOnlineUrl: String = ""
) : Parcelable
