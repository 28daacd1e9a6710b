/*
 * Holds the settings for one common dialog, read from JSON by Gson and passed between Android
 * components as a Parcelable or Serializable. Every constructor parameter has a default, so Kotlin
 * generates a no-argument constructor and Gson leaves any key missing from the JSON at its
 * default. Several properties use names other than their JSON keys, such as imgUrl becoming
 * imageUrl, voiceUrl becoming audio, imgIndex becoming picture_number and parentVerify becoming
 * showParentVerify.
 */
package com.ixtavan.common_library

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the parcel code from the constructor properties. Defaults: closeButtonDisplay
 * is 1 (show), showParentVerify is 2 (read the setting from access), and source, miniEnv and
 * picture_number are -1.
 */
@Parcelize
data class CommonDialogModel(
    @SerializedName("imgUrl")
    var imageUrl: String = "",
    @SerializedName("link")
    var link: String = "",

    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("buttonText")
    var buttonText: String = "",
    @SerializedName("voiceUrl")
    var audio: String = "",


    @SerializedName("sceneType")
    val sceneType: String = "",
    @SerializedName("wechatScheme")
    val wechatScheme: String = "",
    @SerializedName("source")
    val source: Int = -1,
    @SerializedName("switchDetailPage")
    val switchDetailPage: Int = 0,
    @SerializedName("entranceMode")
    val entrancemode: String = "",
    @SerializedName("activityId")
    val activityId: Int = 0,
    @SerializedName("lottieUrl")
    var lottieUrl: String = "",
    @SerializedName("route")
    val route: String = "",
    @SerializedName("to")
    var to: Int = 0,
    // 视频链接URL
    @SerializedName("mediaUrl")
    var mediaUrl: String = "",
    // 视频类型
    @SerializedName("mediaType")
    var mediaType: Int = 0,
    // 是否显示关闭按钮, 直接透传,前端自行判断; 0 不显示; 1 默认显示;
    @SerializedName("closeButtonDisplay")
    var closeButtonDisplay: Int = 1,
    // 小程序环境
    @SerializedName("miniEnv")
    var miniEnv: Int = -1,
    //小程序的pagePath
    @SerializedName("miniAppKey")
    var miniAppKey: String = "",
    @SerializedName("doActionImmediatly")
    var doActionImmediatly: Boolean = false,
    @SerializedName("from")
    var from: String = "",
    //图片索引位置
    @SerializedName("imgIndex")
    var picture_number: Int = -1,
    //是否是从课后跳的
    @SerializedName("isFirstStudyReport")
    var isFirstStudyReport: Boolean = false,

    //0：如果班级是公立校，则不弹
    //1：不管什么班级都弹
    @SerializedName("popCourseType")
    var popCourseType: Int = 0,
    //家长审核开关
    //0:不显示  1:显示  2:从access获取家审开关配置
    @SerializedName("parentVerify")
    var showParentVerify: Int = 2


) : Serializable, Parcelable
