package com.valdenix.course.aisearch.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 热门课程接口返回的 list 数组
 * */
@Parcelize
@Keep
@JsonClass(generateAdapter = true)
data class HotCourseItemModel(
    var clazzId: String = "",
    val courseId: String = "",
    var jumpUrl: String = "",
    var idxUrl: String = "",
    var coverUrl: String = "",
    var courseTag: String = "",
    var title: String = "",
    var enrollInfoDisplay: String = "",
    val courseType: Int = -1,
    //价格相关字段
    val priceDisplay: String = "",
    val price: String = "",
    val teacherListDisplay: String = "",
    val slotSource:Int = 0,
    var clickItemWrapper: ClickItemWrapper? = null

) : Parcelable
