/*
 * Gson-mapped wrapper for a single integer id, which is zero when the key is absent.
 */
package com.ixtavan.network.http.respone

import com.google.gson.annotations.SerializedName

data class ProductInfo(
    @SerializedName("id")
    val id: Int = 0
)
