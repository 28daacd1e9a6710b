/*
 * Holds one coupon's amount, description, name, type, hasCoupon flag and id, read from JSON keys
 * of the same names, with zero or empty Kotlin defaults.
 */
package com.ixtavan.syrabex.course.data.vo

import com.google.gson.annotations.SerializedName

data class CouponInfo(

    @SerializedName(value = "couponAmount")
    val couponAmount: Int = 0,

    @SerializedName(value = "couponDes")
    val couponDes: String = "",

    @SerializedName(value = "couponName")
    val couponName: String = "",

    @SerializedName(value = "couponType")
    val couponType: Int = 0,

    @SerializedName(value = "hasCoupon")
    val hasCoupon: Int = 0,

    @SerializedName(value = "id")
    val id: Int = 0
)
