/*
 * Holds one popup description that Gson parses from JSON, and is the type HttpResponse reads from
 * its "transport" key. Each property is bound to a JSON key through @SerializedName, so a Kotlin
 * property can be renamed freely but the annotation string must match the server key. Every
 * constructor parameter has a default, so Kotlin also emits a no-argument constructor that Gson
 * uses, and keys missing from the JSON keep these defaults. Serializable lets the whole object be
 * passed along, for example inside an HttpResponse.
 */
package com.ixtavan.network.http.respone

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Some properties differ from their JSON key: entrancemode reads entranceMode, picture_number
 * reads imgIndex, showParentVerify reads parentVerify and closeShowParentVerify reads
 * close_verify. Search by the annotation string when matching a server field.
 */
open class CommonPopWindow(
    @SerializedName("imgUrl")
    var imgUrl: String = "", //标品的图片地址
    @SerializedName("link")
    var link: String = "", //标品的点击地址
    @SerializedName("id")
    var id: Int = 0, //标品的唯一id
    @SerializedName("buttonText")
    var buttonText: String = "",
    @SerializedName("voiceUrl")
    var voiceUrl: String = "",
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
    @SerializedName("mediaUrl")
    var mediaUrl: String = "",// 非必填
    @SerializedName("mediaType")
    var mediaType: Int = 0,
    @SerializedName("closeButtonDisplay")
    var closeButtonDisplay: Int = 1,// 是否显示关闭按钮：0：不显示 1：显示
    @SerializedName("miniEnv")
    var miniEnv: Int = -1,
    //小程序跳转key
    @SerializedName("miniAppKey")
    var miniAppKey: String = "",
    @SerializedName("doActionImmediatly")
    var doActionImmediatly: Boolean = false,
    @SerializedName("from")
    var from: String = "",
    @SerializedName("imgIndex")
    var picture_number: Int = -1,
    @SerializedName("isFirstStudyReport")
    var isFirstStudyReport: Boolean = false,
    @SerializedName("popCourseType")
    var popCourseType: Int = 0,
    @SerializedName("parentVerify")
    var showParentVerify: Int = 2,
    @SerializedName("close_verify")
    var closeShowParentVerify: Int = 2,
    @SerializedName("screenOrientation")
    var screenOrientation: Int = 0,
    @SerializedName("dynamicType")
    val dynamicType: Int = 1
) : Serializable {

    // This is not a data class, so the string is built by hand. It stops at showParentVerify and
    // leaves out closeShowParentVerify, popCourseType, screenOrientation and dynamicType, so a new
    // field must be added here to show up in logs.
    override fun toString(): String {
        return "CommonPopWindow(imgUrl='$imgUrl', link='$link', id=$id, buttonText='$buttonText', voiceUrl='$voiceUrl', sceneType='$sceneType', wechatScheme='$wechatScheme', source=$source, switchDetailPage=$switchDetailPage, entrancemode='$entrancemode', activityId=$activityId, lottieUrl='$lottieUrl', route='$route', to=$to, mediaUrl='$mediaUrl', mediaType=$mediaType, closeButtonDisplay=$closeButtonDisplay, miniEnv=$miniEnv, miniAppKey='$miniAppKey', doActionImmediatly=$doActionImmediatly, from='$from', picture_number=$picture_number, isFirstStudyReport=$isFirstStudyReport, showParentVerify=$showParentVerify)"
    }
}
