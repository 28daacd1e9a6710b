/*
 * Holds the display data for a community post poster and can be passed as a Parcelable. Every
 * field has a default, and @JvmOverloads gives Java constructors that take leading runs of the
 * fields in order. @Keep stops code shrinking from removing or renaming the class.
 */
package com.callaria.superclass.common.share.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmOverloads

@Keep
@Parcelize
data class CommunityPosterInfo @JvmOverloads constructor(
    val allow: Boolean = false,                                //是否允许展示
    val img: String = "",                       // 封面图
    val title: String = "",                     // 标题
    val content: String = "",                     // 描述
    val commitId: String = "",                     // 帖子id
    val userTag: String = "",                     // 用户标签
    val userHeader: String = "",                     // 用户头像
    val userName: String = "",                     // 用户名
    val posterUserId: String = "",                                 //  用户id
    val needUploadShare: Boolean = false,                             //   是否要埋点
) : Parcelable
