/*
 * Gson model telling whether a school is already set, with a jump URL; defaults are false and
 * empty.
 */
package com.callaria.superclass.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class SchoolExploreLaunchInfo : Serializable{
    //是否已经设置了学校
    @SerializedName("hadSetSchool")
    var hadSetSchool:Boolean = false

    //今日教育跳转链接
    @SerializedName("todayEduJumpUrl")
    var todayEduJumpUrl:String = ""
}
