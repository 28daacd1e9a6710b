/*
 * Gson-mapped audit switches and phone settings. Every field has a default, so the JVM gets a
 * no-argument constructor and keys missing from the JSON keep these values.
 */
package com.ixtavan.syrabex.confucianism.bean

import com.google.gson.annotations.SerializedName

/**
 * marketList is read from the JSON key notJumpToMarket, so the property name differs from the name
 * in the JSON.
 */
data class AuditData(
    @SerializedName("switchFlag")
    val switchFlag: Int = 0,

    @SerializedName("phone")
    val phone: String = "",

    @SerializedName("commonUser")
    val commonUser: Int = 0,

    @SerializedName("newUserRegister")
    val newUserRegister: Boolean = false,

    @SerializedName("notJumpToMarket")
    val marketList: Set<String> = emptySet(), // 不跳转应用商店的手机型号

    @SerializedName("logReportFlag")
    val logReportFlag: Boolean = false, // 日志上报开关，true表示开启，false表示关闭

    @SerializedName("logReportVersion")
    val logReportVersion: Long = 0L, // 日志上报版本号
)
