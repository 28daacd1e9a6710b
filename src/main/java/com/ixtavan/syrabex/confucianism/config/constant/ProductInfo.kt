/*
 * Wraps a single Gson-mapped product id that defaults to 0.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import com.google.gson.annotations.SerializedName

data class ProductInfo(
    @SerializedName("id")
    val id: Int = 0
)
