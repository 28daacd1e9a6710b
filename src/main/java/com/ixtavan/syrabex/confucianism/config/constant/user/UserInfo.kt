/*
 * Models the logged-in user as Gson reads it from JSON and as it moves between screens through
 * Parcelable, with two nested beans for strategy and login rights. The home-style constants above
 * it share this package and supply the default page style of UserRightInfo.
 */
package com.ixtavan.syrabex.confucianism.config.constant.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * 首页页面样式
 * 1是原始
 * 2是没有展开的版本
 * 3是已展开的版本
 */
const val HOME_STYLE_ORIGIN: Int = 1
/**
 * The codes are declared out of numeric order: per the comment above, 3 marks the expanded home
 * style and 2 the unexpanded one.
 */
const val HOME_STYLE_HAS_EXPAND: Int = 3
const val HOME_STYLE_NO_EXPAND: Int = 2

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson uses; keys
 * missing from the JSON keep these defaults, and the nested stgy and rightInfo stay null. Note
 * that idType is read from the JSON key isVisitor.
 */
@Parcelize
data class UserInfo(
    @SerializedName("nickNameReal")
    val nickNameReal: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("userLevel")
    var userLevel: Int = 0,
    @SerializedName("openId")
    val openId: String = "",
    @SerializedName("unionId")
    val unionId: String = "",
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("gender")
    var gender: Int = 0,
    @SerializedName("thirdSrc")
    val thirdSrc: Int = 0,
    @SerializedName("avatarUrl")
    var avatarUrl: String = "",
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("year")
    var year: Int = 0,
    @SerializedName("month")
    var month: Int = 0,
    @SerializedName("city")
    val city: String = "",
    @SerializedName("province")
    val province: String = "",
    @SerializedName("country")
    val country: String = "",
    @SerializedName("stoneVal")
    val stoneVal: Int = 0,
    @SerializedName("utoken")
    val utoken: String = "",//用户token
    @SerializedName("firstLogin")
    val firstLogin: Int = 0,
    @SerializedName("identity")
    var identity: Int = 0,
    @SerializedName("userTag")
    val userTag: Int = 0,
    @SerializedName("stgy")
    var stgy: StagyBean? = null,
    @SerializedName("externId")
    var externId: String = "",
    @SerializedName("externSessionId")
    var externSessionId: String = "",
    @SerializedName("externLoginType")
    var externLoginType: Int = 0,
    @SerializedName("courseUnlockNum")
    var courseUnlockNum: Int = 1,
    @SerializedName("isVisitor")
    var idType: Int = 0, //0:正常用户 1:游客
    @SerializedName("rightInfo")
    var rightInfo: LoginRightInfoBean? = null,
    @SerializedName("courseLevel")
    val courseLevel: Int = 0,
    @SerializedName("grade")
    var grade: Int = 0, //年级
) : Serializable, Parcelable
