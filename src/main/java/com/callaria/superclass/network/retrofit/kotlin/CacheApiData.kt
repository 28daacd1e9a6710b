/*
 * Model of the toggle JSON that configures response caching: whitelisted paths, lifetime in
 * seconds, platform switches and parameter names left out of keys.
 */
package com.callaria.superclass.network.retrofit.kotlin

import com.google.gson.annotations.SerializedName

data class CacheApiData(
    @SerializedName("list")
    val list: List<String>,
    @SerializedName("cacheTime")
    val cacheTime: Int,
    @SerializedName("androidEnable")
    val androidEnable: Boolean,
    @SerializedName("iosEnable")
    val iosEnable: Boolean,
    @SerializedName("filterParams")
    val filterParams: List<String>,
)
