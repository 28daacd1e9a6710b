/*
 * Holds the settings for one popup: its image, media and Lottie URLs, the jump targets, the button
 * text and a set of integer flags. Gson fills it from JSON, using the keys given in
 * @SerializedName rather than the property names. Because every constructor parameter has a
 * default, Kotlin also creates a no-argument constructor, so a key missing from the JSON keeps its
 * default value. The class can be passed between Android components as a Parcelable, or as a
 * Serializable.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommonPopModel(
    @SerializedName("imgUrl")
    var imgUrl: String = "", //图片地址
    @SerializedName("link")
    var link: String = "",//点击按钮或图片跳转地址
    @SerializedName("id")
    var id: Int = 0, //弹窗ID，用作数据收集
    @SerializedName("buttonText")
    var buttonText: String = "",//按钮文案
    @SerializedName("voiceUrl")
    var voiceUrl: String = "",//语音播放地址
    @SerializedName("sceneType")
    val sceneType: String = "",//分享场景类型
    @SerializedName("expandInfo")
    val expandInfo: ExpandInfo = ExpandInfo(),//扩展字段
    @SerializedName("wechatScheme")
    val wechatScheme: String = "", //小程序跳转scheme
    @SerializedName("source")
    val source: Int = -1, //小程序跳转路由
    @SerializedName("switchDetailPage")
    val switchDetailPage: Int = 0, //视频打开方式
    @SerializedName("entranceMode")
    val entrancemode: String = "", //卡片入口类型: 默认 default | 搜索  search |分地区 area | 选科 choosing
    @SerializedName("activityId")
    val activityId: Int = 0, //活动id
    @SerializedName("lottieUrl")
    var lottieUrl: String = "", //lottie地址
    @SerializedName("route")
    val route: String = "", //客户端路由
    @SerializedName("to")
    var to: Int = 0, // 动作
    @SerializedName("mediaUrl")
    var mediaUrl: String = "",//视频/音频链接
    @SerializedName("mediaType")
    var mediaType: Int = 0,//媒体类型：0为image，1为video，2为audio,-1为other(确定不了类型的)
    @SerializedName("closeButtonDisplay")
    var closeButtonDisplay: Int = 1,//关闭按钮是否展示: 0 不显示；1 显示
    @SerializedName("miniEnv")
    var miniEnv: Int=-1,//0：正式版本，1：体验版本，2：开发版本
    @SerializedName("miniAppKey")
    var miniAppKey: String="",//小程序原始id
    @SerializedName("doActionImmediatly")
    var doActionImmediatly: Boolean = false,//处理系统通知等必须立马执行的弹窗
    @SerializedName("from")
    var from: String = "",//弹窗来源
    @SerializedName("imgIndex")
    var picture_number: Int = -1,//针对同一活动的不同关账弹窗进行编号
    @SerializedName("isFirstStudyReport")
    var isFirstStudyReport: Boolean = false, //是否第一次打开学情评测
    @SerializedName("popCourseType")
    var popCourseType: Int = 0,//0：无课程，1：分期课程，2：一次性课程
    @SerializedName("parentVerify")
    var showParentVerify: Int = 2,//是否显示家长二次验证信息，0-显示， 1-不显示
    @SerializedName("closeVerify")
    var closeParentVerify: Int = 2,//是否显示家长二次验证弹窗，0-显示， 1-不显示
    @SerializedName("dynamicType")
    val dynamicType: Int = 1 //通用动态类型 默认1视频分享
) : Serializable, Parcelable {
}
