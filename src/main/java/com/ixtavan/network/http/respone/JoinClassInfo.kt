/*
 * Holds a Gson-mapped response for a class to join, nesting a ProductInfo and a list of
 * ClassItemInfo entries.
 */
package com.ixtavan.network.http.respone

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor. Keys absent from the
 * JSON then keep empty lists, blank strings or zero.
 */
data class JoinClassInfo(
    @SerializedName("joinDetailImgs")
    val joinDetailImgs: MutableList<String> = mutableListOf(),

    @SerializedName("name")
    val name: String = "",

    @SerializedName("productInfo")
    val productInfo: ProductInfo = ProductInfo(),

    @SerializedName("classList")
    val classList: MutableList<ClassItemInfo> = mutableListOf(),

    @SerializedName("groupId")
    val groupId: Int = 0,

    @SerializedName("cTableId")
    val cTableId: Int = 0,

    @SerializedName("usageType")
    val usageType: Int = 0
)
