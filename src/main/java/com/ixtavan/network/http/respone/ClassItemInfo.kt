/*
 * Gson-mapped item with a numeric classId and an unparsed startTime string.
 */
package com.ixtavan.network.http.respone

import com.google.gson.annotations.SerializedName

data class ClassItemInfo(
    @SerializedName("classId")
    val classId: Int = 0,// 课程id
    @SerializedName("startTime")
    val startTime: String = "",
) {

}
